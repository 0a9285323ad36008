package jp.dorravan.Agepan_RPG1;

/** "Continue" on the extra-mode start dialog: fades out into the saved extra mode. */
final class SetModeTwoListener extends SetModeOneListener {
	SetModeTwoListener(Agepan_RPG1 game) {
		super(game, 5);
	}
}
