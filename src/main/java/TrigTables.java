/**
 * Integer trigonometry on whole degrees scaled by 1024. sinTable holds sine for 0 to 90 degrees;
 * the static block derives cosTable by reflection and tanTable as sin/cos scaled by 1024. sin and
 * cos fold an angle from 0 to 360 into the first quadrant, and atan2 finds the direction of (x, y)
 * in degrees 0 to 359 by searching tanTable.
 */
public final class TrigTables {

    // --- Các mảng tra cứu trigonometric ---
    private static short[] sinTable;
    private static short[] cosTable;

    // Bảng tra tan (sin / cos): dùng để tính atan2
    private static int[] tanTable;

    // --- Khối static khởi tạo bảng ---
    static {
        // 91 entries indexed by degree, where 1024 means 1.0; for example sinTable[30] is 512.
        sinTable = new short[] {
                0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
                178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
                350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
                512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
                658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
                784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
                887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
                962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
                1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023,
                1024, 1024
        };

        cosTable = new short[91];
        tanTable = new int[91];

        // --- Tính cosTable ---
        for (int i = 0; i <= 90; i++) {
            // cos(i) equals sin(90 - i), so the only zero is cosTable[90], and tan 90 is stored as
            // MAX_VALUE instead of dividing.
            cosTable[i] = sinTable[90 - i];

            // At i = 45, sin and cos are both 724, so tan is (724 << 10) / 724 = 1024, that is
            // 1.0.
            if (cosTable[i] == 0) {
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                // Fixed-point division: ((sin << 10) / cos)
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    // -------------------------------
    // Hàm sin (đầy đủ 360°)
    // -------------------------------
    public static final int sin(int angle) {
        // angle must be 0 to 360; values outside that reach the last case and index past the
        // table.
        if (angle >= 0 && angle < 90)
            return sinTable[angle];

        // Second quadrant reflects: 150 uses sinTable[30] = 512.
        if (angle >= 90 && angle < 180)
            return sinTable[180 - angle];

        // Third quadrant is negative: 210 gives -512.
        if (angle >= 180 && angle < 270)
            return -sinTable[angle - 180];

        // Fourth quadrant: 330 gives -sinTable[30] = -512, and 360 gives 0.
        return -sinTable[360 - angle];
    }

    // -------------------------------
    // Hàm cos (đầy đủ 360°)
    // -------------------------------
    public static final int cos(int angle) {
        if (angle >= 0 && angle < 90)
            return cosTable[angle];

        // 120 gives -cosTable[60], which is -sinTable[30] = -512.
        if (angle >= 90 && angle < 180)
            return -cosTable[180 - angle];

        if (angle >= 180 && angle < 270)
            return -cosTable[angle - 180];

        // Fourth quadrant cosine is positive: 300 gives cosTable[60] = 512.
        return cosTable[360 - angle];
    }

    // -------------------------------
    // Hàm atan2 (độ, 0..359)
    // -------------------------------
    public static final int atan2(int x, int y) {
        int result = 0;

        // ratio is |y/x| scaled by 1024, so it matches tanTable's scale.
        if (x != 0)
        {
            // Fixed-point division
            int ratio = Math.abs((y << 10) / x);

            // Tìm góc đầu tiên có tan >= ratio
            int found = 0;
            // Finds the first angle whose tan reaches ratio: x = 10, y = 10 gives 1024, first
            // reached at 45; a steeper ratio than any finite entry lands on 90.
            for (int i = 0; i <= 90; i++) {
                if (tanTable[i] >= ratio) {
                    found = i;
                    break;
                }
            }
            result = found;

            // Signs pick the quadrant: (-10, 10) gives 135, (-10, -10) gives 225, (10, -10) gives
            // 315, and the modulo turns 360 from a zero result back to 0.
            if (y >= 0 && x < 0) result = 180 - result;
            if (y < 0 && x < 0) result = 180 + result;
            if (y < 0 && x >= 0) result = (360 - result) % 360;

            return result;
        }
        else
        {
            // With x 0 the result is 90 for positive y and 270 otherwise, including y 0.
            return (y > 0) ? 90 : 270;
        }
    }
}
