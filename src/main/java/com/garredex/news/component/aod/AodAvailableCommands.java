package com.garredex.news.component.aod;

import android.util.SparseBooleanArray;

import androidx.compose.foundation.text.input.internal.selection.n_2;
import androidx.media3.common.P_2;
import androidx.media3.common.U_2;

import player.ForwardingPlayerBase;

/**
 * AOD 플레이어의 사용 가능한 명령에서 건너뛰기 명령(7, 9)을 제거
 */
public final class AodAvailableCommands extends ForwardingPlayerBase {
    @Override
    public final P_2 j() {
        P_2 it = ((U_2) this.player).j();
        n_2 builder = new n_2(1);
        builder.c(it.a);
        // 빌드 전 상태인지 확인한 뒤 명령 제거
        androidx.media3.common.util.c.g(!builder.c_2);
        SparseBooleanArray flags = (SparseBooleanArray) builder.d;
        flags.delete(7);
        androidx.media3.common.util.c.g(!builder.c_2);
        flags.delete(9);
        return new P_2(builder.f());
    }

    public AodAvailableCommands(Object player, int kind) {
        super(player, kind);
    }
}
