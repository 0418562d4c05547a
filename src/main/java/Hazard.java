import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Hazard {
	private int x;
	private int y;
	private int tick;
	private int speed;
	private int animFrame;
	private int originY;
	private int pauseTicks;
	private static Vector hazards;
	private int minX;
	private int maxX;
	private int moving;
	private Random random;
	private int phase;

	static {
		hazards = new Vector();
	}

	public Hazard() {
		this.moving = 0;
		this.random = new Random();
		this.phase = 0;
	}

	/**
	 * Tạo ra các quái sống và thêm vào danh sách hazards. Mỗi quái lặp 3 bên
	 * (trái, giữa, phải) tại các vị trí khác nhau.
	 */
	public static void spawnHazards() {
		// Lặp qua 10 hàng quái, mỗi hàng cách nhau theo chiều dọc
		for (int i = 0; i < 10; ++i) {
			// Mảng tốc độ di chuyển có thể của quái theo Y
			int[] speeds = { -6, -7, -3, -4, -5 };

			// Tạo 3 đối tượng Hazard cho mỗi hàng
			Hazard hazard = new Hazard();
			// Each call appends 30 hazards (3 per row, 10 rows) and does not clear the list first.
			Hazard hazard2 = new Hazard();
			Hazard hazard3 = new Hazard();

			// ========== Hazard bên phải ==========
			hazard3.x = 368 - i * GameWorld.abs(GameWorld.random.nextInt() % 15); // vị trí
																		// X
			hazard3.y = GameWorld.cameraY + GameCanvas.screenHeight - 48 + i
					* GameWorld.abs(GameWorld.random.nextInt() % 20); // vị trí Y
			// Rows fan out, because x and y shift by i times a roll. For example, i=4 with a y
			// roll of 10 puts a hazard 40 px lower.
			hazard3.originY = hazard3.y; // dùng để reset
			hazard3.minX = hazard3.x - 10; // phạm vi dao động trái
			hazard3.maxX = hazard3.x + 10; // phạm vi dao động phải
			// The index must land in 0..4, so this relies on GameWorld.abs returning a
			// non-negative value.
			hazard3.speed = speeds[GameWorld.abs(GameWorld.random.nextInt()
					% speeds.length)]; // tốc độ Y ngẫu nhiên
			hazards.addElement(hazard3); // thêm vào danh sách

			// ========== Hazard ở giữa ==========
			hazard2.x = 192 - i * GameWorld.abs(GameWorld.random.nextInt() % 15);
			hazard2.y = GameWorld.cameraY + GameCanvas.screenHeight - 48 + i
					* GameWorld.abs(GameWorld.random.nextInt() % 20);
			hazard2.originY = hazard2.y;
			hazard2.minX = hazard2.x - 10;
			hazard2.maxX = hazard2.x + 10;
			hazard2.speed = speeds[GameWorld.abs(GameWorld.random.nextInt()
					% speeds.length)];
			hazards.addElement(hazard2);

			// ========== Hazard bên trái ==========
			hazard.x = 5 + i * GameWorld.abs(GameWorld.random.nextInt() % 15);
			hazard.y = GameWorld.cameraY + GameCanvas.screenHeight - 48 + i
					* GameWorld.abs(GameWorld.random.nextInt() % 20);
			hazard.originY = hazard.y;
			hazard.minX = hazard.x - 10;
			hazard.maxX = hazard.x + 10;
			hazard.speed = speeds[GameWorld.abs(GameWorld.random.nextInt()
					% speeds.length)];
			hazards.addElement(hazard);
		}
	}

	/**
	 * Trả về giá trị tuyệt đối của một số nguyên
	 */
	private static int abs(int n) {
		// Used only on 5..9 below, where it leaves the value unchanged.
		return (n > 0) ? n : -n;
	}
	/**
	 * Cập nhật vị trí và hình ảnh của tất cả các Hazard
	 */
	public static void updateHazards() {
		for (int i = 0; i < hazards.size(); ++i) {
			Hazard hazard = (Hazard) hazards.elementAt(i); // lấy quái hiện tại

			// Every speed is negative, so y only decreases and hazards rise toward the camera top.
			hazard.y += hazard.speed; // cập nhật vị trí Y

			// mỗi vòng tăng phase → để đổi animation
			hazard.phase = (hazard.phase + 1) % 100;

			// ========== Animation ==========
			if (hazard.phase % 16 == 0) {
				// phase wraps at 100, which 16 does not divide. Steps land at 0, 16, ... 96 and
				// then at 0 again four ticks later. animFrame climbs to 3 and holds there until a
				// reset.
				++hazard.animFrame;
				if (hazard.animFrame > 3)
					hazard.animFrame = 3; // giữ ở frame cuối
			}

			// ========== Reset nếu quái ra khỏi phía trên màn ==========
			if (hazard.y < GameWorld.cameraY - 10) {
				// Only y, animFrame and pauseTicks are restored; x and its swing bounds carry
				// over.
				hazard.y = hazard.originY; // về vị trí gốc
				hazard.animFrame = 0; // reset hình
				hazard.pauseTicks = 0;
			}

			// ========== Dao động ngang ==========
			if (hazard.moving == 1) // đang đi sang phải
			{
				// The hazard moves 1 px every 3 ticks. On passing a bound it turns and sets the
				// opposite bound 5 to 9 px from the current x. New hazards start with moving 0,
				// heading left toward x-10.
				++hazard.tick;
				if (hazard.tick == 3) // cứ 3 tick → di chuyển 1 px
				{
					hazard.tick = 0;
					++hazard.x;
				}
				// Nếu quá maxX → quay đầu
				if (hazard.x > hazard.maxX) {
					hazard.tick = 0;
					hazard.minX = hazard.x
							- abs(5 + hazard.random.nextInt(5));
					hazard.moving = 0; // đổi sang đi sang trái
				}
			} else // đang đi sang trái
			{
				++hazard.tick;
				if (hazard.tick == 3) {
					hazard.tick = 0;
					--hazard.x;
				}
				// Nếu quá minX → quay đầu
				if (hazard.x < hazard.minX) {
					hazard.tick = 0;
					hazard.maxX = hazard.x
							+ abs(5 + hazard.random.nextInt(5));
					hazard.moving = 1; // đổi sang đi sang phải
				}
			}
		}
	}

	
	/**
	 * Vẽ các Hazard ra màn hình nếu nằm trong vùng camera
	 * @g : đối tượng Graphics dùng để vẽ
	 */
	
	public static void drawHazards(Graphics g) {
		// Rows come from Effect sheet 4, so that sheet needs at least four frames for animFrame
		// 0..3.
		for (int i = 0; i < hazards.size(); ++i) {
			// Lấy đối tượng Hazard hiện tại
			Hazard hazard = (Hazard) hazards.elementAt(i);

			// ========== Kiểm tra xem Hazard có trong vùng camera hay không ==========
			if (GameWorld.overlapsView( // gọi hàm kiểm tra có nằm trong camera không
					GameWorld.cameraX, // camera trái
					GameWorld.cameraX + GameCanvas.screenWidth, // camera phải
					GameWorld.cameraY, // camera trên
					GameWorld.cameraY + GameCanvas.screenHeight, // camera dưới
					hazard.x - Effect.frameWidths[4] / 2, // trái
																					// quái
					hazard.x + Effect.frameWidths[4] / 2, // phải
																					// quái
					hazard.y - Effect.frameHeights[4], // trên
																				// quái
					hazard.y)) // dưới quái
			{
				// ========== Vẽ Hazard nếu trong vùng nhìn ==========
				g.drawRegion(
						Effect.frames[4], // ảnh sprite sheet
						0, // x nguồn trong ảnh
						hazard.animFrame * Effect.frameHeights[4], // vùng y hiển thị (theo
																							// frame)
						Effect.frameWidths[4], // chiều rộng 1 frame
						Effect.frameHeights[4], // chiều cao 1 frame
						0, // không xoay hoặc lật
						hazard.x, // vị trí X trên màn hình
						hazard.y, // vị trí Y trên màn hình
						33); // anchor giữa theo X, đáy theo Y
			}
		}
	}
}
