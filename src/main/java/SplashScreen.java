import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen {
	private static Image logo;
	private static int frame;

	public SplashScreen() {
	}

	/**
	 * render needs the logo loaded. If this load fails, logo stays null and drawImage throws.
	 */
	public static void loadLogo() {
		try {
			logo = Image.createImage("/lg.png");
			logo.getWidth();
			logo.getHeight();
		} catch (Exception ex) {
		}
	}

	/**
	 * Cập nhật trạng thái của giao diện mỗi frame. Chuyển sang màn hình tiếp theo
	 * sau một số lượng frame nhất định.
	 */
	public final void update() {
		// Tăng biến frame và giới hạn giá trị trong khoảng 0-99
		frame = (frame + 1) % 100;

		// Nếu frame chia hết cho 30 → sau mỗi 30 frame
		if (frame % 30 == 0) {
			// frame wraps at 100, so this runs at 30, 60 and 90, then at 0 only ten ticks later.
			GameCanvas.instance.updateScreenSize(); // Cập nhật kích thước màn hình

			GameCanvas.soundScreen.activate(); // Kích hoạt màn hình hỏi bật âm thanh

			// Triggers are cleared here and keys are cleared every tick, so presses made on the
			// splash are dropped.
			GameCanvas.clearKeyTriggers(); // Xoá các sự kiện phím đang kích hoạt
		}

		// Xoá các phím đã nhấn khỏi bộ đệm
		GameCanvas.clearKeys();

	}
	
	/**
	 * Vẽ lại giao diện.
	 * Được gọi mỗi frame để hiển thị nội dung.
	 * @param g — đối tượng Graphics dùng để vẽ
	 */
	public final void render(Graphics g)
	{
	  g.setColor(0);

	  // Vẽ hình chữ nhật màu đen toàn bộ màn hình
	  g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

	  // Vẽ logo (hình ảnh) tại giữa màn hình
	  g.drawImage(
	    logo,                              // Ảnh logo
	    GameCanvas.screenWidth / 2,        // Vị trí X (giữa)
	    GameCanvas.screenHeight / 2,       // Vị trí Y (giữa)
	    Graphics.HCENTER | Graphics.VCENTER // Anchor canh giữa theo chiều X và Y
	  );
	}
}
