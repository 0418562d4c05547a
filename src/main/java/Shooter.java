/*
 * Shooter sprite that cycles through two timed states. In state 18 (frame 0) it may drop a coin
 * tagged with its group. When that timer runs out it switches to state 19 (frame 1), deletes its
 * group's coins and hits whatever overlaps it. The player is hit only when not in state 6, with
 * player.timer at 0, not invisible, score under 90 and the world active; enemies need only the
 * last two conditions. The timer counts down only while the world is not paralyzed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite đại diện cho quái bắn (shooter): luân phiên giữa nghỉ và bắn,
 * và kiểm tra va chạm với người chơi và các sprite khác.
 */
public final class Shooter extends Sprite {
	public static Image image;
	public static int width;
	public static int height;
	private int shotTimer;
	/**
	 * Durations of state 19, picked at random when it starts; restDelays in update gives state 18
	 * its 30 to 50.
	 */
	private int[] delays;

	/**
	 * Passed as addCoin's last argument and matched against coin.kind when this shooter's coins
	 * are cleared.
	 */
	private int ownerId;

	public Shooter(int x, int y, int state, int timer, int group) {
		this.delays = new int[] { 60, 80, 100 };
		this.posX = x;
		this.posY = y;
		this.state = state;
		this.timer = timer;
		this.ownerId = group;
		if (state == 19) {
			this.frame = 1;
		} else {
			this.frame = 0;
		}
	}

	public final void update() {
		if (!GameWorld.paralyzed && this.timer > 0) {
			--this.timer;
		}
		switch (this.state) {
		case 18:
			++this.shotTimer;
			// The coin roll happens once per state-18 stretch, on its second update. Five of the
			// nine option slots (the even indices) are zero and allow a coin, and coinTypes holds
			// type 5 four times and type 6 eight times.
			if (this.shotTimer == 2) {
				final int[] options = new int[9];
				options[1] = 1;
				options[3] = 1;
				options[5] = 1;
				options[7] = 1;
				final int[] coinTypes = { 5, 6, 6, 6, 6, 6, 5, 6, 5, 6, 5, 6 };
				if (options[GameWorld.abs(GameWorld.random.nextInt()
						% options.length)] == 0) {
					final int coinType = coinTypes[GameWorld.abs(GameWorld.random.nextInt()
							% coinTypes.length)];
					GameWorld.addCoin(this.posX, this.posY - 6, 0, coinType,
							this.ownerId);
				}
			}
			if (this.timer <= 0) {
				this.state = 19;
				this.frame = 1;
				this.timer = this.delays[GameWorld.abs(GameWorld.random.nextInt()
						% this.delays.length)];
				this.shotTimer = 0;
				// Removal shifts later coins down one place, so i is decremented to re-examine the
				// same index.
				for (int i = 0; i < GameWorld.coins.size(); ++i) {
					final Sprite coin = (Sprite) GameWorld.coins.elementAt(i);
					if (coin.kind == this.ownerId) {
						GameWorld.coins.removeElement(coin);
						--i;
					}
				}
				if (GameWorld.player.state != 6
						&& GameWorld.player.timer == 0
						&& GameWorld.score < 90 && !GameWorld.invisible
						&& GameWorld.active) {
					final int px1 = GameWorld.player.getLeft();
					final int px2 = GameWorld.player.getRight();
					final int sx1 = this.getLeft();
					final int sx2 = this.getRight();
					final int py1 = GameWorld.player.getTop();
					final int py2 = GameWorld.player.getBottom();
					final int sy1 = this.getTop();
					// The lower edge is posY - 5, the same value getBottom() returns.
					final int sy2 = this.posY - 5;
					if (GameWorld.overlaps(px1, px2, sx1, sx2, py1, py2, sy1,
							sy2)) {
						// The player's type and level are saved in Player2 before it enters state
						// 6 and loses a life.
						Player2.spawnType = GameWorld.player.type;
						Player2.spawnLevel = GameWorld.player.level;
						GameWorld.player.state = 6;
						GameWorld.player.loseLife();
						if (Player2.skillTimer > 0) {
							Player2.skillTimer = 0;
						}
						GameWorld.addEffect(this.posX, this.posY, 0, 10);
					}
				}
				for (int i = 0; i < GameWorld.enemies.size(); ++i) {
					final Sprite enemy = (Sprite) GameWorld.enemies
							.elementAt(i);
					if (enemy.state != 6 && GameWorld.score < 90
							&& GameWorld.active) {
						// For enemies both boxes shrink by 3 px per side, so a shooter span of 90
						// to 110 is checked as 93 to 107.
						final int ex1 = enemy.getLeft() + 3;
						final int ex2 = enemy.getRight() - 3;
						final int sx1 = this.getLeft() + 3;
						final int sx2 = this.getRight() - 3;
						final int ey1 = enemy.getTop() + 3;
						final int ey2 = enemy.getBottom() - 3;
						final int sy1 = this.getTop() + 3;
						final int sy2 = this.posY - 5 - 3;
						if (GameWorld.overlaps(ex1, ex2, sx1, sx2, ey1, ey2,
								sy1, sy2)) {
							// State 6 is the value Enemy stops drawing and later resets.
							enemy.state = 6;
							GameWorld.addEffect(this.posX, this.posY, 0, 10);
						}
					}
				}
			}
			break;
		case 19:
			final int[] restDelays = { 50, 30, 40 };
			if (this.timer <= 0) {
				this.state = 18;
				this.frame = 0;
				this.timer = restDelays[GameWorld.abs(GameWorld.random.nextInt()
						% restDelays.length)];
			}
			break;
		default:
			break;
		}
	}

	public final void paint(final Graphics g) {
		g.drawRegion(Shooter.image, 0, this.frame * Shooter.height,
				Shooter.width, Shooter.height, this.transform, this.posX,
				this.posY, 33);
	}

	/**
	 * The hit box is the drawn image inset 5 px per side: width 30 at posX 100 gives 90 to 110.
	 */
	public final int getLeft() {
		return this.posX - Shooter.width / 2 + 5;
	}

	public final int getRight() {
		return this.posX + Shooter.width / 2 - 5;
	}

	public final int getTop() {
		return this.posY - Shooter.height + 5;
	}

	public final int getBottom() {
		return this.posY - 5;
	}
}
