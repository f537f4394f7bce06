/*
 * Wraps another Player and reports its available commands with seek-to-previous and seek-to-next
 * removed, so anything reading this player's commands sees no skip actions; all other calls
 * forward to the wrapped player.
 */
package com.garredex.news.component.aod;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/**
 * AOD 플레이어의 사용 가능한 명령에서 건너뛰기 명령(7, 9)을 제거
 */
public final class AodAvailableCommands extends ForwardingPlayer {
    @Override
    public final Player.Commands getAvailableCommands() {
        Player.Commands it = getWrappedPlayer().getAvailableCommands();
        Player.Commands.Builder builder = it.buildUpon();
        builder.remove(Player.COMMAND_SEEK_TO_PREVIOUS);
        builder.remove(Player.COMMAND_SEEK_TO_NEXT);
        return builder.build();
    }

    public AodAvailableCommands(Player player) {
        super(player);
    }
}
