/*
 * Holds the promotion screen's views as given: a check layout with its check image, a close image
 * and the promotion image.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_promotion. */
public final class ActivityPromotionBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout checkLayout;
    public final AppCompatImageView checkImage;
    public final AppCompatImageView closeImage;
    public final AppCompatImageView promotionImage;

    /**
     * Three image parameters share a type, as do the two layouts, so argument order must match the
     * fields; swapped arguments compile and bind the wrong view.
     */
    public ActivityPromotionBinding(ConstraintLayout root, ConstraintLayout checkLayout, AppCompatImageView checkImage,
            AppCompatImageView closeImage, AppCompatImageView promotionImage) {
        this.root = root;
        this.checkLayout = checkLayout;
        this.checkImage = checkImage;
        this.closeImage = closeImage;
        this.promotionImage = promotionImage;
    }
}
