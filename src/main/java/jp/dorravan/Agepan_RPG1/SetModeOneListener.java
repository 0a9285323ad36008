package jp.dorravan.Agepan_RPG1;

import android.content.DialogInterface;

/** "From the beginning" on the extra-mode start dialog: fades out into a fresh extra mode. */
class SetModeOneListener implements DialogInterface.OnClickListener {
	private final Agepan_RPG1 game;
	private final int afterFadeAction;

	SetModeOneListener(Agepan_RPG1 game) {
		this(game, 4);
	}

	SetModeOneListener(Agepan_RPG1 game, int afterFadeAction) {
		this.game = game;
		this.afterFadeAction = afterFadeAction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		game.fadeOut = 1;
		game.fadeOutType = 1;
		game.afterFadeAction = afterFadeAction;
	}
}
