package jp.dorravan.Agepan_RPG1;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Renderer for the GLSurfaceView. It also turns story event ids into message text and state
 * changes, written into the game object it holds.
 */
public class GameRenderer  implements GLSurfaceView.Renderer {
	final Agepan_RPG1 game;
	private Context context;
	public int offsetX;
	
	
	
	// Sets the dialogue line for the given event id and applies the state changes tied to it.
	void showStoryText(int id) {
	
		// The whole dispatch sits in one try block with an empty catch. Any exception, such as an
		// index past the end of one of the game arrays, ends the call silently. Assignments
		// already made in that case stay in effect, and the rest of the case is skipped.
		try{
		// Ids are routed by hundred-wide upper bounds tested in ascending order. Each branch
		// therefore also receives any id below its block that no earlier test took. Example: 3950
		// fails every bound up to 3899 and lands in the id<=4099 switch, which has no case for it.
		// An id with no matching case, and any id above 5599, leaves messageText and all game
		// state as they were.
		if (id<=3099) {
			switch (id) {
			case 3000:
				// Every message string starts with a four-character code placed before the
				// dialogue text. New lines should keep that layout. Keep the character case as
				// written, since both "1C00" and "1c00" occur and are different strings.
				game.messageText = "1000ヒラメキは自信満々に　　あげぱんを天にかざした";
				break;
			case 3001:
				game.messageText = "1000しかし何も起こらなかった";
				break;
			case 3002:
				game.messageText = "0000さらに周りの視線が　　　冷たかった…";
				break;
			case 3010:
				game.messageText = "1000ヒラメキは少年にあげぱんを見せた";
				break;
			case 3011:
				game.messageText = "1B00う、うまそうなあげぱん　じゃねぇか…";
				break;
			case 3012:
				game.messageText = "0100へへっ、そうだろ？　　　ガキのくせにちゃんと分かってるじゃねぇか";
				break;
			case 3020:
				game.messageText = "1000ヒラメキは少年にあげぱんを見せた";
				break;
			case 3021:
				game.messageText = "0B00ん？さすがにもう油っこいのはいらないぜ";
				break;
			case 3050:
				game.messageText = "1000ヒラメキは自信満々に　　あげぱんを天にかざした";
				break;
			case 3051:
				game.messageText = "1100さぁ来い！　　　　　　　この俺のあげぱんを求めて！";
				break;
			case 3052:
				game.messageText = "1000しかし誰も見向きもしな　かった";
				break;
			case 3053:
				game.messageText = "0100………";
				break;
			case 3060:
				game.messageText = "1000ヒラメキは少年にあげぱんを渡した";
				break;
			case 3061:
				game.messageText = "1B00おぉっ！　　　　　　　　こりゃうまそうじゃんか！";
				break;
			case 3062:
				game.messageText = "1B00も、もしかしてこれをくれるのか？";
				break;
			case 3063:
				game.messageText = "1100あぁ、ギブアンドテイク…だろ？";
				break;
			case 3064:
				game.messageText = "1B00へへっ、分かってるじゃん";
				break;
			case 3065:
				game.messageText = "1100昔、お前とよく似た考え方のガキがいたからな";
				break;
			case 3066:
				game.messageText = "1B00そ、そう…";
				break;
			case 3067:
				game.messageText = "1B00でも、せっかくだけど　　これ油っこくてすっごい　喉が渇きそうだよね";
				break;
			case 3068:
				game.messageText = "1100贅沢な奴！　　　　　　　若いんだから勢いで食え！";
				break;
			case 3069:
				game.messageText = "1B00バッカヤロウ！　　　　　胃薬持って来てねぇんだよ！";
				break;
			case 3070:
				game.messageText = "0100ったく…";
				// characterFlags[9] becomes 2 after this exchange, and 3418 later raises it to 3.
				game.characterFlags[9] = 2;
				break;
			}
		} else if (id<=3199) {
			switch (id) {
			case 3100:
				game.messageText = "1000ヒラメキはカルボンヌを　取り出した";
				break;
			case 3101:
				game.messageText = "1000しかし何も起こらなかった";
				break;
			case 3102:
				game.messageText = "0000そしてちょっと手が生臭くなった";
				break;
			case 3150:
				game.messageText = "1000ヒラメキはカルボンヌを　取り出した";
				break;
			case 3151:
				game.messageText = "4100ん？なんだか凄い殺気を　感じるな…";
				// Only 3151, 3155 and 3156 zero animationFrame together with setting
				// eventAnimation. The other cases that set eventAnimation leave animationFrame as
				// it was.
				game.eventAnimation=201;
				game.animationFrame=0;
				break;
			case 3152:
				game.messageText = "1100うわっ、なんだこの犬！";
				break;
			case 3153:
				game.messageText = "1f00バウバウバウ！";
				break;
			case 3154:
				game.messageText = "1000カルボンヌを奪われた";
				// A taken-away or handed-over item goes to state 2 here. Newly obtained items are
				// set to 1, as with itemStates[2] at 3159 and itemStates[5] at 4243.
				game.itemStates[1]=2;
				game.noticeType=1;
				break;
			case 3155:
				game.messageText = "4100な、何すんだよ！　　　　おい、こらっ！返せっ！";
				game.eventAnimation=209;
				game.animationFrame=0;
				break;
			case 3156:
				game.messageText = "4100俺の…カルボンヌ…";
				game.eventAnimation=216;
				game.animationFrame=0;
				break;
			case 3157:
				game.messageText = "1100あれ？なにか落ちてるぞ";
				break;
			case 3158:
				game.messageText = "1100さっきの犬が落としていったのかな？";
				break;
			case 3159:
				game.messageText = "1003メイド戦隊ツンデレンジャーのフィギュアを入手した";
				game.itemStates[2] = 1;
				game.noticeType=1;
				game.selectedItem = 0;
				break;
			case 3160:
				game.messageText = "1100って、どう見てもこれが　ガリの言ってたフィギュアじゃねぇか";
				break;
			case 3161:
				game.messageText = "1100よし、早速あいつに届けに行くか";
				break;
			case 3162:
				game.messageText = "0000依頼１の達成度が１つ　　進んだ！";
				game.noticeType=2;
				// questProgress is indexed from zero by quest number. The line announcing quest 1
				// writes questProgress[0], quest 2 writes [1], quest 3 writes [2], quest 4 writes
				// [3] and quest 5 writes [4].
				game.questProgress[0] = 4;
				game.effectType=2;
				playSound();
				break;
			}
		} else if (id<=3299) {
			switch (id) {
			case 3200:
				game.messageText = "1000ヒラメキは照れくさそうにフィギュアを天にかざした";
				break;
			case 3201:
				game.messageText = "0000ちょっと頬が赤くなった";
				break;
			}
		} else if (id<=3399) {
			switch (id) {
			case 3300:
				game.messageText = "1000ヒラメキはガリからの挑戦状を取りだした";
				break;
			case 3301:
				game.messageText = "0000意外に達筆だった";
				break;
			case 3310:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3311:
				game.messageText = "1C00！！";
				break;
			case 3312:
				game.messageText = "1C00（こ、これは…旋律の　　　貴公子からの挑戦状！）";
				break;
			case 3313:
				game.messageText = "1C00（み、見たい…！　　　　　でも僕がスネイってのが　バレてしまう！）";
				break;
			case 3314:
				game.messageText = "1100どうした？　　　　　　　なんだか焦ってねぇか？";
				break;
			case 3315:
				game.messageText = "1C00そ、そんな事ないよ！";
				break;
			case 3316:
				game.messageText = "0100ふーん…";
				break;
			case 3320:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3321:
				game.messageText = "1C00（な、なにこの人…？）";
				break;
			case 3322:
				game.messageText = "0000少年はいきなり見知らぬ男に手紙を見せられて焦っているようだ";
				break;
			case 3330:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3331:
				game.messageText = "0C00何度も見せなくていいよ！旋律の貴公子は僕が倒すんだから！";
				break;
			case 3340:
				game.messageText = "1000ヒラメキはガリからの挑戦状を少年に見せた";
				break;
			case 3341:
				game.messageText = "1C00これは旋律の貴公子からの挑戦状ッ…！";
				break;
			case 3342:
				game.messageText = "1100どうだ？　　　　　　　　燃えてきたんじゃないか？";
				break;
			case 3343:
				game.messageText = "1C00うぉぉぉぉっ！　　　　　負けない…僕は負けない！";
				break;
			case 3344:
				game.messageText = "1C00こうしちゃいられない　　今すぐ「極」で記録更新しておかなきゃ！";
				break;
			case 3345:
				game.messageText = "1100（うしし、いい感じだぜ）";
				break;
			case 3346:
				game.messageText = "1C00なぁ兄ちゃん、一つ頼んでもいいかい？";
				break;
			case 3347:
				game.messageText = "1100ん？頼みって何だよ";
				break;
			case 3348:
				game.messageText = "1C00旋律の貴公子に伝えてほしいんだ";
				break;
			case 3349:
				game.messageText = "1C00このスネイク…おっと　　スネイ君が返り討ちにしてやるってさ！";
				break;
			case 3350:
				game.messageText = "1100あぁ、伝えといてやるよ";
				break;
			case 3351:
				game.messageText = "1100旋律の貴公子っていうか　実物は『戦慄の奇行師』　だけどな";
				break;
			case 3352:
				game.messageText = "1C00えっ？";
				break;
			case 3353:
				game.messageText = "1100気にすんな…　　　　　　やっぱり俺には子供の夢を打ち砕く事は出来ねぇ";
				break;
			case 3354:
				game.messageText = "1C00言ってる意味が分かんないけど…まぁいいや";
				break;
			case 3355:
				game.messageText = "1C00とにかく街の南側へ通じる道路の封鎖を解いておくようにパパに言っとくよ";
				break;
			case 3356:
				game.messageText = "1100えっ…パパ？";
				break;
			case 3357:
				game.messageText = "1C00うん、パパがあの道路を　工事する予定なんだ";
				break;
			case 3358:
				game.messageText = "1C00だけど工事はまだ先だからパパに言えばゲートを開けてもらえるのさ";
				break;
			case 3359:
				game.messageText = "1100それってお前が息子だからって事か？";
				break;
			case 3360:
				game.messageText = "1C00ううん、別に誰が言っても開けてくれるよ";
				break;
			case 3361:
				game.messageText = "1100………";
				break;
			case 3362:
				game.messageText = "1C00ま、とにかく僕は今から　すぐに「極」に向かうよ";
				break;
			case 3363:
				game.messageText = "1C00じゃ、そんな訳で！";
				break;
			case 3364:
				game.messageText = "4C00アロハ～！";
				game.eventAnimation=300;
				break;
			case 3365:
				game.messageText = "1100なんだよ…おっちゃんに　言えばすぐ通してもらえたって事か？";
				break;
			case 3366:
				game.messageText = "1100まぁでもそれらしき人も　いなかったし、まぁいっか";
				break;
			case 3367:
				game.messageText = "0100よしっ！　　　　　　　　じゃあ南へレッツゴー！";
				game.itemStates[3] = 2;
				break;
			}
		} else if (id<=3499) {
			switch (id) {
			case 3400:
				game.messageText = "1000ヒラメキはカツオジュースを取りだした";
				break;
			case 3401:
				game.messageText = "0000しかし飲む勇気はなかった";
				break;
			case 3410:
				game.messageText = "1000ヒラメキはカツオジュースを少年に渡した";
				break;
			case 3411:
				game.messageText = "1B00えっ、もしかしてこれ僕にくれるのか？";
				break;
			case 3412:
				game.messageText = "1100こってりしたあげぱんにはカツオジュースがピッタリだぜ！";
				break;
			case 3413:
				game.messageText = "1100（飲んだ事ないけど）";
				break;
			case 3414:
				game.messageText = "1B00わぁ～ありがとう！　　　お兄ちゃんっ";
				break;
			case 3415:
				game.messageText = "1100じゃあ街の南側への行き方を教えてもらえるかな？";
				break;
			case 3416:
				game.messageText = "1B00仕方ねぇなぁ　　　　　　相方のスネイ君がいいって言ったらいいよ";
				break;
			case 3417:
				game.messageText = "1B00一応トランシーバーで　　お兄ちゃんが行く事を伝えとくから行ってみな";
				break;
			case 3418:
				game.messageText = "0100スネイ君、か";
				game.itemStates[4] = 2;
				game.characterFlags[9]=3;
				resetFlags(8);
				break;
			}
		} else if (id<=3599) {
			switch (id) {
			case 3500:
				game.messageText = "1000ヒラメキはすももエッセンスを取りだした";
				break;
			case 3501:
				game.messageText = "0000まるで甘酸っぱい初恋の　香りがした";
				break;
			}
		} else if (id<=3699) {
			switch (id) {
			case 3600:
				game.messageText = "1000ヒラメキは萌えっ子スマイリーを取り出した";
				break;
			case 3601:
				game.messageText = "0000ついニヤニヤしてしまった";
				break;
			case 3610:
				game.messageText = "1000ヒラメキは萌えっ子スマイリーを桜井に渡した";
				break;
			case 3611:
				game.messageText = "1500あら、この雑誌は確か…";
				break;
			case 3612:
				game.messageText = "1100あれ？　　　　　　　　　この雑誌を知ってるの？";
				break;
			case 3613:
				game.messageText = "1500はい、実はつい最近…";
				setSpawnPosition();
				game.objectActive[5]=1;
				break;
			case 3614:
				game.messageText = "1500！！";
				game.actorStates[7]=1;
				break;
			case 3615:
				game.messageText = "1500ヒ、ヒラメキさん！　　　で、出ましたっ！";
				break;
			case 3616:
				game.messageText = "1100えっ、ど、どこどこ！？";
				break;
			case 3617:
				game.messageText = "1500そ、そこの木の陰です！";
				break;
			case 3618:
				game.messageText = "0100よしっ、この俺がとっ捕まえてやる！";
				// chaseMode takes several values in this method: 1 from this line, 3 at 4213 and
				// 4227, and 0 at 5300.
				game.chaseMode=1;
				game.itemStates[6]=2;
				game.eventSteps[3]=1;
				game.objectActive[13] = 0;
				game.objectActive[17] = 0;
				break;
			}
		} else if (id<=3799) {
			switch (id) {
			case 3700:
				game.messageText = "1000ヒラメキは意気揚々と　　シャッターを押した";
				break;
			case 3701:
				game.messageText = "0000少しだけカメラマン気分になれた";
				break;
			case 3710:
				game.messageText = "1100これをスクープと呼ばず　して何と呼ぶ！";
				break;
			case 3711:
				game.messageText = "1000ヒラメキは未確認な乗り物を激写した";
				break;
			case 3712:
				game.messageText = "1800あら、今何か光ったような気がしたけど…";
				game.actorStates[6]=0;
				break;
			case 3713:
				game.messageText = "0100き、気のせいさ！";
				game.eventSteps[5]=1;
				break;
			case 3720:
				game.messageText = "1700ヒ、ヒラメキはん…　　　このキャメラは一体！？";
				break;
			case 3721:
				game.messageText = "1100へへっ　　　　　　　　　約束通り、大スクープを　激写してきてやったぜ";
				break;
			case 3722:
				game.messageText = "1700さすがヒラメキはん！　　やっぱりワテが見込んだ　通りのお方でっせぇ！";
				break;
			case 3723:
				game.messageText = "1100このカメラの中に衝撃の　写真を収めてるから、後でじっくり見てくれよな";
				break;
			case 3724:
				game.messageText = "1700へへっ、助かりまっせぇ！";
				break;
			case 3725:
				game.messageText = "1700これからもお互い、持ちつ持たれつでいきまひょか！";
				break;
			case 3726:
				game.messageText = "0000依頼４を達成した！";
				game.noticeType = 2;
				game.questProgress[3] = 5;
				game.itemStates[7] = 2;
				// The object placements and flag resets below come after resetState(). Whatever
				// that call sets for these entries is overwritten here. If resetState() throws,
				// none of them run.
				resetState();
				game.objectActive[2]=0;
				game.objectActive[13]=1;
				game.objectX[14]=71;
				game.objectY[14]=19;
				game.objectX[10]=47;
				game.objectY[10]=34;
				resetFlags(1);
				resetFlags(2);
				resetFlags(3);
				resetFlags(4);
				resetFlags(5);
				resetFlags(6);
				resetFlags(7);
				resetFlags(8);
				resetFlags(10);
				resetFlags(13);
				resetFlags(17);
				break;
			}
		} else if (id<=3899) {
			switch (id) {
			case 3800:
				game.messageText = "1000ヒラメキは未確認な破片を空に掲げた";
				break;
			case 3801:
				game.messageText = "0000未確認な飛行物体が現れる気がして少し怖くなった";
				break;
			case 3810:
				game.messageText = "1000ヒラメキは未確認な破片をヒカリに見せた";
				break;
			case 3811:
				game.messageText = "1800キャーッこれよこれッ！";
				break;
			case 3812:
				game.messageText = "1800まさにあの星からの贈り物だわ！";
				break;
			case 3813:
				game.messageText = "1100は、はは…お役に立てて　良かったよ";
				break;
			case 3814:
				game.messageText = "1800ベリーサンキュー♪　　　アタシが無事に王女になれたら惑星を１つあげるわね";
				break;
			case 3815:
				game.messageText = "1100あ、ありが…とう";
				break;
			case 3816:
				game.messageText = "4800ルンルン♪　　　　　　　それじゃまたね～ッ";
				game.eventAnimation=520;
				// When a case sets nextMessageId, the value is always the id directly after it,
				// here 3817. Cases that start an animation without setting it leave nextMessageId
				// unchanged.
				game.nextMessageId=3817;
				break;
			case 3817:
				game.messageText = "1100あの子、本気であれが　　遠い星からの贈り物だと　思ってるんだな…";
				break;
			case 3818:
				game.messageText = "0100ま、天然だと思えば可愛いもんだよな！";
				game.itemStates[8]=2;
				break;
			}
		} else if (id<=4099) {
			switch (id) {
			case 4000:
				game.messageText = "1000中はニュータイプによって鉄火場と化している";
				break;
			case 4001:
				game.messageText = "0100スネイの奴、頑張ってる　みたいだな";
				break;
			}
		} else if (id<=4199) {
			// Id 4100 gives different text depending on questProgress[1]. The long exchange runs
			// only while that value equals 2. Its closing line, 4114, sets it to 3, so later calls
			// get only the single line in the else branch, and ids 4101 to 4114 then match
			// nothing.
			if (game.questProgress[1] == 2) {
			switch (id) {
			case 4100:
				game.messageText = "1100すみませーん！";
				break;
			case 4101:
				game.messageText = "1A00はいはい、何でしょう？";
				break;
			case 4102:
				game.messageText = "1100「すももエッセンス」って置いてます？";
				break;
			case 4103:
				game.messageText = "1A00申し訳ありません　　　　あいにく品切れで…";
				break;
			case 4104:
				game.messageText = "1100うーん、やっぱりか";
				break;
			case 4105:
				game.messageText = "1100ちなみに次はいつ入荷するんですか？";
				break;
			case 4106:
				game.messageText = "1A00うーん…ちょっと分からないですねぇ";
				break;
			case 4107:
				game.messageText = "1A00しかも急に人気が出た商品なので、予約でいっぱいなんですよ";
				break;
			case 4108:
				game.messageText = "1100えっ、そんなに！？";
				break;
			case 4109:
				game.messageText = "1A00はい、最後の在庫分なんて喫茶店の店員さんが大量に買って行きましたし";
				break;
			case 4110:
				game.messageText = "1100えっ！喫茶店の店員が？";
				break;
			case 4111:
				game.messageText = "1A00はい、すみませんが他を　あたってもらえますか？";
				break;
			case 4112:
				game.messageText = "1100は、はーい";
				break;
			case 4113:
				game.messageText = "1100（ま、でも今のはいい情報　だったかも）";
				break;
			case 4114:
				game.messageText = "0000依頼２の達成度が１つ　　進んだ";
				game.noticeType = 2;
				game.questProgress[1] = 3;
				game.effectType=2;
				playSound();
				resetFlags(0);
				resetFlags(1);
				resetFlags(2);
				resetFlags(3);
				resetFlags(7);
				resetFlags(8);
				resetFlags(9);
				break;
			}
			} else {
			switch (id) {
			case 4100:
				game.messageText = "0000通行止めだったせいか、　あまり人がいないようだ";
				break;
			}
			}
		} else if (id<=4249) {
			// The four branches are tested in this order, and the first match wins. When
			// questProgress[2] is 2 and eventSteps[3] is 2, this scene plays even if the quest-2
			// condition below also holds. Its last line, 4224, sets questProgress[2] and
			// eventSteps[3] to 3, so these ids no longer reach this branch after it has run. The
			// same happens to the second branch once 4243 sets questProgress[1] to 4, which sends
			// the ids to the third branch.
			if (game.questProgress[2] == 2 && game.eventSteps[3] == 2) {
				switch (id) {
				case 4200:
					game.messageText = "1100こうなったらあのスピードに対抗できるのはこの子　しかいない…";
					break;
				case 4201:
					game.messageText = "4100すみませーん！";
					game.eventAnimation = 310;
					game.nextMessageId = 4202;
					break;
				case 4202:
					game.messageText = "1c00あら、またアナタなの？";
					break;
				case 4203:
					game.messageText = "1100あぁ、仕事中悪いね";
					break;
				case 4204:
					game.messageText = "1c00別にいいけど、電話番号とメールは教えないわよ";
					break;
				case 4205:
					game.messageText = "1100（チッ…）";
					break;
				case 4206:
					game.messageText = "1100実はさ、こんな事を君に　言うのはどうかと思ったんだけどさ";
					break;
				case 4207:
					game.messageText = "1c00な、なによ？";
					break;
				case 4208:
					game.messageText = "1100君より素早い人を見つけたんだ";
					break;
				case 4209:
					game.messageText = "1c00！！";
					break;
				case 4210:
					game.messageText = "1c00なんですってぇ！？";
					break;
				case 4211:
					game.messageText = "1100もちろん君の動きも素晴らしいと思うよ";
					break;
				case 4212:
					game.messageText = "1100だけど、それ以上の人を　見つけちゃったもんな～";
					break;
				case 4213:
					game.messageText = "1c00ぷるぷる…";
					break;
				case 4214:
					game.messageText = "1100君に追いつけるかな～？";
					break;
				case 4215:
					game.messageText = "1c00ぷるぷる…";
					break;
				case 4216:
					game.messageText = "1100（よし、だいぶ触発されて　きたかな？）";
					break;
				case 4217:
					game.messageText = "1c00ど、どこにいるのよ…？";
					break;
				case 4218:
					game.messageText = "1100えっ？";
					break;
				case 4219:
					game.messageText = "1c00そ、その素早いって奴は　どこにいるのよ？";
					break;
				case 4220:
					game.messageText = "1100ここから北へ行った所の　「プリン・アラ・ドーモ」ってお店の近くさ";
					break;
				case 4221:
					game.messageText = "1c00くやしーいっ！　　　　　私の実力、とくとご覧　　なさいっ";
					break;
				case 4222:
					game.messageText = "4c00超速！";
					game.eventAnimation = 330;
					game.nextMessageId = 4223;
					break;
				case 4223:
					game.messageText = "1100す、すごい…　　　　　　まさに瞬間移動！";
					break;
				case 4224:
					game.messageText = "0100よしっ、俺もすぐに駆けつけなければ！";
					game.questProgress[2] = 3;
					game.eventSteps[3]=3;
					break;
				}
			} else if (game.questProgress[1] == 3 && game.characterFlags[7]>0) {
				switch (id) {
				case 4200:
					game.messageText = "1100そういえばこのお店も　　喫茶店だよなぁ";
					break;
				case 4201:
					game.messageText = "1100すみませーん！";
					break;
				case 4202:
					game.messageText = "4c00うふっ　　　　　　　　　いらっしゃいませ～";
					game.eventAnimation = 310;
					game.nextMessageId = 4203;
					break;
				case 4203:
					game.messageText = "1c00おめでとうっ　　　　　　あなたが今日の一番客よっ";
					break;
				case 4204:
					game.messageText = "1100あ、そうなんだ";
					break;
				case 4205:
					game.messageText = "1c00うふっ　　　　　　　　　甘味処「スウィーティー」へようこそ！";
					break;
				case 4206:
					game.messageText = "1c00ケーキからあんころ餅まで甘い物ならスウィーティー";
					break;
				case 4207:
					game.messageText = "1c00スウィーーティーーーッ♪";
					break;
				case 4208:
					game.messageText = "1100！！";
					break;
				case 4209:
					game.messageText = "1100（な、なんというハイテン　ション！？）";
					break;
				case 4210:
					game.messageText = "1c00うふふっ　　　　　　　　注文を受けたら迅速に運ぶのが私の使命♪";
					break;
				case 4211:
					game.messageText = "1c00疾風のウェイトレスとは　私の事よ";
					break;
				case 4212:
					game.messageText = "4c00さぁ、ごらんなさい！";
					game.eventAnimation = 320;
					game.nextMessageId = 4213;
					break;
				case 4213:
					game.messageText = "1100！！";
					game.chaseMode = 3;
					break;
				case 4214:
					game.messageText = "1100なんという早さだっ！　　目で追えないっ！？";
					break;
				case 4215:
					game.messageText = "4c00キャハハハハハハ！";
					game.eventAnimation = 324;
					game.nextMessageId = 4216;
					break;
				case 4216:
					game.messageText = "1c00ど、どうだった…かしら？ハァハァ…";
					break;
				case 4217:
					game.messageText = "1100（あ、結構疲れてる…）";
					break;
				case 4218:
					game.messageText = "1100あの、一つ聞いてもいいかな？";
					break;
				case 4219:
					game.messageText = "1c00はい、メルアドと電話番号以外ならお答えしますよ";
					break;
				case 4220:
					game.messageText = "1100（チッ…）";
					break;
				case 4221:
					game.messageText = "1100あのさ、すももエッセンスって知ってる？";
					break;
				case 4222:
					game.messageText = "1c00！！";
					break;
				case 4223:
					game.messageText = "1c00な、なぜウチの新商品に　使う予定のエッセンスを　知っているの！？";
					break;
				case 4224:
					game.messageText = "1c00さてはアナタ、スパイね！";
					break;
				case 4225:
					game.messageText = "1100ち、ちがうっ！";
					break;
				case 4226:
					game.messageText = "4c00この私から逃げられると　思って！？";
					game.eventAnimation = 320;
					game.nextMessageId = 4227;
					break;
				case 4227:
					game.messageText = "1100またかよっ！　　　　　　ちょっと待ってくれよ";
					game.chaseMode = 3;
					break;
				case 4228:
					game.messageText = "4100スパイなんかじゃないって";
					game.eventAnimation = 324;
					game.nextMessageId = 4229;
					break;
				case 4229:
					game.messageText = "1c00ほ、本当ね？　　　　　　ハァハァハァ…";
					break;
				case 4230:
					game.messageText = "1100（さっきより疲れてる…）";
					break;
				case 4231:
					game.messageText = "1100実はさ、知り合いのパン屋さんが今度開店するんだけどさ、";
					break;
				case 4232:
					game.messageText = "1100その開店サービスで配る　パンにそのエッセンスを　使いたいらしいんだ";
					break;
				case 4233:
					game.messageText = "1100でも、ビッグウェインに　行ってみたけどやっぱり　売切れでさ";
					break;
				case 4234:
					game.messageText = "1c00なーるほどね！";
					break;
				case 4235:
					game.messageText = "1c00そういう事なら仕方ないわ";
					break;
				case 4236:
					game.messageText = "1c00困った時はお互いさまよ　何本かあげるわ";
					break;
				case 4237:
					game.messageText = "1100えっ、いいのかい！？";
					break;
				case 4238:
					game.messageText = "1c00大丈夫よ　　　　　　　　買いすぎて困ってたくらいだから";
					break;
				case 4239:
					game.messageText = "1100わぁ～助かったぜ！";
					break;
				case 4240:
					game.messageText = "1c00ふふっ、その代わりうちのお店にも遊びに来てね";
					break;
				case 4241:
					game.messageText = "1100あぁ！　　　　　　　　　必ず遊びに来るよ";
					break;
				case 4242:
					game.messageText = "1006「すももエッセンス」を　入手した";
					game.noticeType = 2;
					break;
				case 4243:
					game.messageText = "0000依頼２の達成度が１つ　　進んだ";
					game.noticeType = 2;
					game.questProgress[1] = 4;
					game.effectType=2;
					playSound();
					game.itemStates[5] = 1;
					break;
				}
			} else if (game.questProgress[1] >= 4) {
				switch (id) {
				case 4200:
					game.messageText = "0000甘味処「スウィーティー」というお店だ";
					break;
				}
			} else {
				switch (id) {
				case 4200:
					game.messageText = "1000甘味処スウィーティー　　と書いてある";
					break;
				case 4201:
					game.messageText = "0100まだ準備中みたいだな";
					break;
				}
			}
		} else if (id<=4299) {
			// The first condition repeats the one in the 4200 block. The quest-2 test here checks
			// only questProgress[1] == 3, without the characterFlags[7] test that the 4200 scene
			// requires.
			if (game.questProgress[2] == 2 && game.eventSteps[3] == 2) {
				switch (id) {
				case 4250:
					game.messageText = "0100おっ、あの素早い子が　　笑顔で頑張ってるな";
					break;
				}
			} else if (game.questProgress[1] == 3) {
				switch (id) {
				case 4250:
					game.messageText = "0100おっ、店員さんが開店の　準備をしてるな";
					break;
				}
			} else if (game.questProgress[1] >= 4) {
				switch (id) {
				case 4250:
					game.messageText = "0000美味しそうなスウィーツが並んでいる";
					break;
				}
			} else {
				switch (id) {
				case 4250:
					game.messageText = "0100まだ店の中は準備中みたいだな";
					break;
				}
			}
		} else if (id<=4399) {
			// The newspaper scene needs questProgress[3] at 0 and both characterFlags[10] and
			// characterFlags[6] above zero. Otherwise only 4300 has a line, and 4301 to 4327 match
			// nothing.
			if (game.questProgress[3] == 0 && game.characterFlags[10]>0 && game.characterFlags[6]>0) {
				switch (id) {
				case 4300:
					game.messageText = "1100三日月新聞…か　　　　　そう言えばチヨムラの会社がここだったよな";
					break;
				case 4301:
					game.messageText = "4100今もどこかで取材でもやってんのかな？";
					game.eventAnimation = 510;
					game.nextMessageId = 4302;
					break;
				case 4302:
					game.messageText = "1700大スクープでっせぇ！";
					break;
				case 4303:
					game.messageText = "1100わわっ　　　　　　　　　急に出てくんなよ！";
					break;
				case 4304:
					game.messageText = "1700おっ、あんさんは確か…　ピラピラはん？";
					break;
				case 4305:
					game.messageText = "1100あのなぁ…　　　　　　　人をティッシュみたいに　言うなよ";
					break;
				case 4306:
					game.messageText = "1100それに、ついさっき会ったばっかりじゃねぇか";
					break;
				case 4307:
					game.messageText = "1700へへっ　　　　　　　　　それはえらいすんまへん　でしたなぁ";
					break;
				case 4308:
					game.messageText = "1100ところで急に飛び出して　来てどうしたんだ？";
					break;
				case 4309:
					game.messageText = "1700これはええ事を聞いてくれはりましたな！";
					break;
				case 4310:
					game.messageText = "1700実はワテ、困ってまんねん";
					break;
				case 4311:
					game.messageText = "1100おっ、今度こそ新たな依頼の発掘か？";
					break;
				case 4312:
					game.messageText = "1700実はでんな～、ワテが担当してる新聞紙面のコーナーがあるんでっけど、";
					break;
				case 4313:
					game.messageText = "1700全くネタがないんですわ";
					break;
				case 4314:
					game.messageText = "1100それだけ動き回ってても　見つからないものなのか…";
					break;
				case 4315:
					game.messageText = "1700えぇ、新聞っちゅうのは　常に鮮魚のような新鮮さを求められるもんなんですわ";
					break;
				case 4316:
					game.messageText = "1700それに、こんなに小さな街でっしゃろ？";
					break;
				case 4317:
					game.messageText = "1700ほのぼの記事もええんでっけど、たまにはドドーンと大スクープっちゅうやつを";
					break;
				case 4318:
					game.messageText = "1700書いてみたいのが記者の　心情ってもんでっせぇ！";
					break;
				case 4319:
					game.messageText = "1100な～るほどな";
					break;
				case 4320:
					game.messageText = "1700という訳でヒラメキはん　このワテの依頼を聞いて　くれはりまっか？";
					break;
				case 4321:
					game.messageText = "1100へへっ、スクープのネタを持ってくればいいんだろ？";
					break;
				case 4322:
					game.messageText = "1700スクープではあらへん！　大スクープや！";
					break;
				case 4323:
					game.messageText = "1100わ、分かったよ…";
					break;
				case 4324:
					game.messageText = "1700では改めて…";
					break;
				case 4325:
					game.messageText = "1700ワテが担当している紙面に掲載する『大スクープ』を探してきてもらえまっか！";
					game.noticeType=1;
					break;
				case 4326:
					game.messageText = "1100おう、任せとけっ！";
					break;
				case 4327:
					game.messageText = "0000依頼４　『大スクープを探せ！』がノートに追加されました";
					game.noticeType=2;
					// Quest 4 is registered with setupBoard(3) and currentQuest 3. This matches
					// the zero-based slot questProgress[3], which 3726 later sets to 5.
					setupBoard(3);
					game.currentQuest=3;
					resetFlags(0);
					resetFlags(1);
					resetFlags(2);
					resetFlags(3);
					resetFlags(4);
					resetFlags(5);
					resetFlags(7);
					resetFlags(9);
					break;
				}
			} else {
				switch (id) {
				case 4300:
					game.messageText = "0000三日月新聞、どこかで　　聞いた名前だ";
					break;
				}
			}
		} else if (id<=5099) {
			switch (id) {
			case 5000:
				game.messageText = "1100す、すごい…　　　　　　なんという光景！";
				break;
			case 5001:
				game.messageText = "1100まるで忍者映画を見ているようだ…";
				break;
			case 5002:
				game.messageText = "1100そうだ！";
				break;
			case 5003:
				game.messageText = "4100こうしちゃいられない…　この光景をユウリにも見せてやらねばっ！";
				game.eventAnimation=348;
				break;
			case 5004:
				game.messageText = "1100見てくれ、ユウリ！";
				break;
			case 5005:
				game.messageText = "1200な、なんて光景なの！";
				break;
			case 5006:
				game.messageText = "1G00ワハハハハハハハ！";
				break;
			case 5007:
				game.messageText = "1c00キャハハハハハハ！";
				break;
			case 5008:
				game.messageText = "1200さすがにここまでくると　もはやイリュージョンって感じね…";
				break;
			case 5009:
				game.messageText = "1G00ん？";
				break;
			case 5010:
				game.messageText = "1G00そこにいるのはもしや…　ユウリはんでっか！？";
				break;
			case 5011:
				game.messageText = "4200えっ？";
				game.eventAnimation=356;
				break;
			case 5012:
				game.messageText = "1700ほら、やっぱりユウリはんでんがな～";
				game.actorStates[7]=0;
				break;
			case 5013:
				game.messageText = "1200あ、あなたは確か…";
				break;
			case 5014:
				game.messageText = "1700へへっ、スクープは絶対に逃さない『三日月新聞の　敏腕記者』とは…";
				break;
			case 5015:
				game.messageText = "4700ワテの事でっせぇ！";
				game.eventAnimation=370;
				break;
			case 5016:
				game.messageText = "1100お、お前が犯人だったのか";
				break;
			case 5017:
				game.messageText = "1700おや、そういうあんさんは確か…";
				break;
			case 5018:
				game.messageText = "1100へっ、創作パンコンテストの優勝者であり、解決できない謎はない…";
				break;
			case 5019:
				game.messageText = "1100あげぱん探偵ヒラメキとは俺の事だぜ！";
				break;
			case 5020:
				game.messageText = "1700ところでユウリはん";
				break;
			case 5021:
				game.messageText = "1100（聞いてなーい…）";
				break;
			case 5022:
				game.messageText = "1700実は、萌えっ子スマイリーというワテの会社が出版している雑誌がありまんねん";
				break;
			case 5023:
				game.messageText = "1700その来月号の表紙掲載候補として桜井はんの写真を　撮っていたんでっけどね";
				break;
			case 5024:
				game.messageText = "1700へへっ、次はユウリはんの写真を撮らせてもらお、　そう思いましてん";
				break;
			case 5025:
				game.messageText = "1200えっ、ア…アタシ！？";
				break;
			case 5026:
				game.messageText = "1700えぇ、こちらの桜井はんも快く了承してくれはったんですわ";
				break;
			case 5027:
				game.messageText = "1500うふふっ、素の笑顔を撮りたいから、こっそり写真を撮るって言われてたのを";
				break;
			case 5028:
				game.messageText = "1500すっかり忘れてました";
				break;
			case 5029:
				game.messageText = "1100えっ…ていう事は…";
				break;
			case 5030:
				game.messageText = "1500ストーカーだと思ってたのは、私の勘違いでした";
				break;
			case 5031:
				game.messageText = "1500うふふっ";
				break;
			case 5032:
				game.messageText = "1100………";
				break;
			case 5033:
				game.messageText = "1200………";
				break;
			case 5034:
				game.messageText = "1700でもヒラメキはんには感謝してまっせぇ！";
				break;
			case 5035:
				game.messageText = "1100えっ？";
				break;
			case 5036:
				game.messageText = "1700もともとは桜井はんと　　ユウリはんだけが掲載候補だったんでっけどね、";
				break;
			case 5037:
				game.messageText = "1700このワテのスピードに勝るとも劣らない美女がこの街にいたなんて！";
				break;
			case 5038:
				game.messageText = "1700ぜひ掲載候補として後ほど取材させてもらいま！";
				game.actorStates[5]=3;
				break;
			case 5039:
				game.messageText = "1c00うふっ、あたしも感激ですこんなスピードの持ち主はそうそういませんもん";
				break;
			case 5040:
				game.messageText = "1700へへっ";
				break;
			case 5041:
				game.messageText = "1c00うふふっ";
				break;
			case 5042:
				game.messageText = "1100な、なんだか友情が芽生えたみたいだな…";
				break;
			case 5043:
				game.messageText = "1c00じゃあ、そろそろあたしはお店に戻りますね";
				break;
			case 5044:
				game.messageText = "1100あ、あぁ…　　　　　　　色々助かったよ";
				break;
			case 5045:
				game.messageText = "4c00それではまたね　　　　　超速っ！";
				game.eventAnimation = 330;
				game.nextMessageId = 5046;
				break;
			case 5046:
				game.messageText = "1200ア、アタシもワゴンに戻っておくわね…";
				game.actorStates[26]=2;
				game.actorStates[5]=2;
				break;
			case 5047:
				game.messageText = "1100わ、悪かったな…";
				break;
			case 5048:
				game.messageText = "4200（頭痛い…）";
				game.eventAnimation = 373;
				break;
			case 5049:
				game.messageText = "1700ではワテも他の取材もありまっさかいに行きますわ";
				game.actorStates[26]=1;
				break;
			case 5050:
				game.messageText = "1100あ、あぁ…";
				break;
			case 5051:
				game.messageText = "4700ほなヒラメキはん　　　　また会いまひょ！";
				game.eventAnimation=377;
				break;
			case 5052:
				game.messageText = "1500ふふっ　　　　　　　　　ヒラメキさん、本当にありがとうございました";
				break;
			case 5053:
				game.messageText = "1100あはは…気にすんなって";
				break;
			case 5054:
				game.messageText = "1500結局私の勘違いでしたけどでもこれで安心できました";
				break;
			case 5055:
				game.messageText = "1100ま、確かにな";
				break;
			case 5056:
				game.messageText = "1500これからもよろしくお願いしますね！";
				break;
			case 5057:
				game.messageText = "1100おうっ！";
				break;
			case 5058:
				game.messageText = "0000依頼３を達成した！";
				game.noticeType=2;
				game.questProgress[2] = 4;
				// eventSteps[3], the position of object 13, eventTimer and eventCounter are all
				// written after resetState(). These are the values left in place when this case
				// ends.
				resetState();
				game.eventSteps[3] = 4;
				resetFlags(2);
				game.objectX[13]=25;
				game.objectY[13]=40;
				game.eventTimer=0;
				game.eventCounter=0;
				break;
			case 5070:
				game.messageText = "4100あれっユウリがいない！？";
				game.eventAnimation = 549;
				break;
			case 5071:
				game.messageText = "1100どこ行っちゃったんだ…？";
				break;
			case 5072:
				game.messageText = "4100ユウリ…ユウリッ！";
				game.eventAnimation = 552;
				game.nextMessageId = 5073;
				break;
			case 5073:
				game.messageText = "1100探さなきゃ…";
				break;
			case 5074:
				game.messageText = "0100ユウリッ！";
				break;
			}
		} else if (id<=5199) {
			// The menu-board scene runs only at questProgress[4] == 1. Its last line, 5112, moves
			// the value to 2, after which 5100 gives the one-line description.
			if (game.questProgress[4] == 1) {
			switch (id) {
			case 5100:
				game.messageText = "1100ん、なんだかメニュー表が汚れてるな…";
				break;
			case 5101:
				game.messageText = "1100………";
				break;
			case 5102:
				game.messageText = "1100これは…動物の足跡！？";
				break;
			case 5103:
				game.messageText = "1200あら、いつの間に？";
				break;
			case 5104:
				game.messageText = "1100お前、ここで店番してて　気付かなかったのかよ";
				break;
			case 5105:
				game.messageText = "1200そういえば、空き地の周辺をワンちゃんがウロウロ　してたわね";
				break;
			case 5106:
				game.messageText = "1200確か、かぶり物をかぶってたような気がするわ";
				break;
			case 5107:
				game.messageText = "1100あのジョーズ野郎か！";
				break;
			case 5108:
				game.messageText = "1200えっ、ジョーズ？";
				break;
			case 5109:
				game.messageText = "1100あぁ、ロケットを持って行ったのはもしかしたら俺の知ってる犬かも";
				break;
			case 5110:
				game.messageText = "1200でも、ジョーズとかじゃ　なかった気がするけど…";
				break;
			case 5111:
				game.messageText = "1100確かにあいつはずっと池のほとりにいたしなぁ…　　とりあえず確認してみっか";
				break;
			case 5112:
				game.messageText = "0000依頼５の達成度が１つ　　進んだ";
				game.noticeType=2;
				game.questProgress[4] = 2;
				game.effectType=2;
				playSound();
				break;
			}
			} else {
				switch (id) {
				case 5100:
					game.messageText = "0000ユウリの手書きメニュー表が貼ってある";
					break;
				}
			}
		} else if (id<=5299) {
			// The fortune-teller hint plays only while questProgress[4] is 3 and eventSteps[7] is
			// 0. Its last line, 5216, sets eventSteps[7] to 1, so later visits get the short
			// exchange in the else branch.
			if (game.questProgress[4] == 3 && game.eventSteps[7] == 0) {
				switch (id) {
				case 5200:
					game.messageText = "1100すみませーん！";
					break;
				case 5201:
					game.messageText = "1K00なんだい、客なら入って　おいでよ";
					break;
				case 5202:
					game.messageText = "1100あ、いや…客じゃないん　だけど聞きたい事があって";
					break;
				case 5203:
					game.messageText = "1K00聞きたい事…？";
					break;
				case 5204:
					game.messageText = "1K00ふふっ…ここは占いの館　聞かなくても分かるよ";
					break;
				case 5205:
					game.messageText = "1100えっ、すげぇや！";
					break;
				case 5206:
					game.messageText = "1100じゃあ早速教えてもらえるかな？";
					break;
				case 5207:
					game.messageText = "1K00仕方ないねぇ";
					break;
				case 5208:
					game.messageText = "1K00カレーに入れる玉ねぎは　あまり炒めてないのと　　しっかり炒めたのを両方";
					break;
				case 5209:
					game.messageText = "1K00入れると美味しいのさ";
					break;
				case 5210:
					game.messageText = "1100（なんだよ…全然聞きたい　事が違うじゃねぇか）";
					break;
				case 5211:
					game.messageText = "1100あ、あの…この辺で白い　猫を見かけなかったかな～なんて…";
					break;
				case 5212:
					game.messageText = "1K00なんだい、アンタがあの　白いネコの飼い主かい？";
					break;
				case 5213:
					game.messageText = "1100そういうワケでもないんだけど…ちょっと用事があってさ";
					break;
				case 5214:
					game.messageText = "1K00あの子、確かにここには　よく来るけどエサが目当てだからねぇ";
					break;
				case 5215:
					game.messageText = "1K00うちの入口でエサを配ってたらそのうち来るんじゃないのかい？";
					break;
				case 5216:
					game.messageText = "0100へへっ、なるほどな！";
					game.eventSteps[7] = 1;
					break;
				}
			} else {
				switch (id) {
				case 5200:
					game.messageText = "1100こんちゃー！";
					break;
				case 5201:
					game.messageText = "1K00なんだい、客かい？";
					break;
				case 5202:
					game.messageText = "1100い、いや…占ってもらう　気はないよ";
					break;
				case 5203:
					game.messageText = "0K00ふんっ、じゃあ出直して　おいで";
					break;
				}
			}
		} else if (id<=5399) {
			switch (id) {
			case 5300:
				game.messageText = "1000ヒラメキはあげぱんを空にかざした";
				// chaseMode is set back to 0 at the start of this scene, replacing whatever
				// earlier scenes left there.
				game.chaseMode = 0;
				break;
			case 5301:
				game.messageText = "4100さぁ来い、このあげぱんを求めて！";
				game.eventAnimation = 570;
				game.nextMessageId = 5302;
				break;
			case 5302:
				game.messageText = "1100で、出やがったな！";
				break;
			case 5303:
				game.messageText = "1L00ニャオーン！";
				break;
			case 5304:
				game.messageText = "1100てめぇ、あげぱんだけじゃあきたらずユウリの宝物にまでっ！";
				break;
			case 5305:
				game.messageText = "1100こらっ返せっ！";
				break;
			case 5306:
				game.messageText = "1L00フギャーーーッ！！";
				break;
			case 5307:
				game.messageText = "1100なにくそっ！";
				break;
			case 5308:
				game.messageText = "1L00ハギャーーーッ！";
				break;
			case 5309:
				game.messageText = "1100いて…いててて…";
				break;
			case 5310:
				game.messageText = "1L00シャッシャッシャー！";
				break;
			case 5311:
				game.messageText = "1100あっバカッ　　　　　　　俺のあげぱん返せっ！";
				break;
			case 5312:
				game.messageText = "1L00ニッシッシ…";
				break;
			case 5313:
				game.messageText = "1100ていうか、ロケット返せ！";
				break;
			case 5314:
				game.messageText = "4L00プギャーーー！";
				game.eventAnimation = 576;
				game.nextMessageId = 5315;
				break;
			case 5315:
				game.messageText = "1100くっ…傷だらけの天使だぜ";
				break;
			case 5316:
				game.messageText = "1100………";
				break;
			case 5317:
				game.messageText = "1100でも、ちゃんとゲットしちゃったもんね！";
				break;
			case 5318:
				game.messageText = "100a銀のロケットを入手した";
				game.noticeType = 1;
				break;
			case 5319:
				game.messageText = "1100よしっ、待ってろよ！　　ユウリッ！";
				break;
			case 5320:
				game.messageText = "1100………";
				break;
			case 5321:
				game.messageText = "1100中の写真…誰なんだろ…";
				break;
			case 5322:
				game.messageText = "1100見るべきか…";
				break;
			case 5323:
				game.messageText = "1100見らざるべきか…";
				break;
			case 5324:
				game.messageText = "1100………";
				break;
			case 5325:
				game.messageText = "1100い、いかんっ！　　　　　いくらユウリと言えど今回は依頼主ッ！";
				break;
			case 5326:
				game.messageText = "1100プライバシーを覗く訳にはいかんっ！";
				break;
			case 5327:
				game.messageText = "1000ヒラメキは自分の中に住む悪魔に打ち勝った";
				game.noticeType = 2;
				game.itemStates[9] = 1;
				break;
			case 5328:
				game.messageText = "0000依頼５の達成度が１つ　　進んだ！";
				game.noticeType = 2;
				game.itemStates[9] = 1;
				game.questProgress[4] = 4;
				game.effectType=2;
				playSound();
				// setupStage() is the last step of this case. It runs after questProgress[4] has
				// reached 4 and playSound() has been called.
				setupStage();
				break;
			}
		} else if (id<=5499) {
			switch (id) {
			case 5400:
				game.messageText = "1000ヒラメキは銀のロケットを取りだした";
				break;
			case 5401:
				game.messageText = "0000なんだか温かい気持ちになった";
				break;
			}
		} else if (id<=5599) {
			switch (id) {
			case 5510:
				game.messageText = "1000この度は『新！ヒラメキの事件簿』を最後までプレイして下さり、";
				break;
			case 5511:
				game.messageText = "1000本当にありがとうございました！";
				break;
			case 5512:
				game.messageText = "1000あげぱん探偵のキャラたちによるドタバタコメディ、いかがだったでしょうか？";
				break;
			case 5513:
				game.messageText = "1000もし楽しんでいただけたのなら、スタッフ一同、またあげぱんタウンの住人達も";
				break;
			case 5514:
				game.messageText = "1000きっと心から喜んでいると思います！";
				break;
			case 5515:
				game.messageText = "1000クリア後も不定期でエクストラステージが追加されますので、ステージ追加時は";
				break;
			case 5516:
				game.messageText = "1000タイトル画面からアップデートしてまた遊んでいただけると嬉しいです！";
				break;
			case 5517:
				game.messageText = "1000これからも皆様に少しでも楽しんでいただけるような作品を作っていきたいと";
				break;
			case 5518:
				game.messageText = "1000思っておりますので、あげぱんシリーズの情報をお知らせする公式ツイッターも";
				game.eventAnimation = 471;
				break;
			case 5519:
				game.messageText = "1000ぜひフォローしていただけると大変嬉しく思います！";
				break;
			case 5520:
				game.messageText = "1000もちろん制作スタッフのツイッターもタイトル画面右上の『ＨｏｗＴｏ』から";
				break;
			case 5521:
				game.messageText = "1000見る事ができますので、ぜひぜひ遊びにきてくださいね！";
				break;
			case 5522:
				game.messageText = "1000それでは、また次の作品でお会いできる事を楽しみにしております！";
				break;
			case 5523:
				game.messageText = "4000最後まで遊んでくださり、本当にありがとうございました！！　　　　ほしぞら";
				game.eventAnimation = 471;
				break;
			}
		}
		}catch(Exception ex){}
	}
	
	void loadMaps() {
		
		// Map textures are loaded only for stageIndex below 10. For 10 and above this method does
		// nothing.
		if (game.stageIndex<10) {
			// A single try covers all seven loads, so a failure on one texture skips every load
			// after it and is not reported. mapTextures must have at least seven entries, indexes
			// 0 to 6.
			try{
				loadTexture(game.mapTextures[0], "map0");
				loadTexture(game.mapTextures[1], "map_a1");
				loadTexture(game.mapTextures[2], "map_b1");
				loadTexture(game.mapTextures[3], "map_b2");
				loadTexture(game.mapTextures[4], "map_c1");
				loadTexture(game.mapTextures[5], "map_c2");
				loadTexture(game.mapTextures[6], "map_c3");
			}catch(Exception ex){
			}
		}
	}
	
	
}
