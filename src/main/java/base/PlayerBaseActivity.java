package base;

import androidx.appcompat.app.AppCompatActivity;

/** The older player screens' root. */
public class PlayerBaseActivity extends AppCompatActivity {
}
