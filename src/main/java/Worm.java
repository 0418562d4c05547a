/*
 * A column of segments stacked upward from baseY, with the head image on the top segment. Segment
 * 0 never moves. Every other segment steps one pixel at a time, with lower segments stepping more
 * slowly. Each reverses direction when it goes more than its own index away from baseX, or more
 * than one pixel away from the segment below, which makes the column sway. Images are shared
 * static arrays chosen by skin, and the collision box is a fixed 96x48 area above the base,
 * whatever the length.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Worm extends Sprite {
    private int baseX;
    private int baseY;
    static Image[] headImages;
    static Image[] bodyImages;
    static Image[] tailImages;
    /**
     * Raised to 2 if smaller, so there is always a body segment and a head.
     */
    private int length;
    private int[] xs;
    private int[] minXs;
    private int[] maxXs;
    private int[] phases;
    private int[] counters;
    /**
     * Variant 1 maps to skin 0 and variant 2 to skin 1; any other variant keeps skin 0.
     */
    private int skin = 0;

    public Worm(final int baseX, final int baseY, final int length, final int variant) {
        this.baseX = baseX;
        this.baseY = baseY;
        this.length = length;
        if (this.length < 2) {
            this.length = 2;
        }
        if (variant == 1) {
            this.skin = 0;
        }
        if (variant == 2) {
            this.skin = 1;
        }
        this.xs = new int[this.length];
        this.minXs = new int[this.length];
        this.maxXs = new int[this.length];
        this.phases = new int[this.length];
        this.counters = new int[this.length];
        int n2 = 0;
        while (n2 < this.length) {
            this.xs[n2] = this.baseX;
            // nextInt(2) gives the starting direction, 0 for left or 1 for right.
            this.phases[n2] = GameWorld.abs(GameWorld.random.nextInt(2));
            // Segment i may drift up to i px either side of baseX, so segment 0 has no room to
            // move.
            this.maxXs[n2] = this.baseX + n2;
            this.minXs[n2] = this.baseX - n2;
            ++n2;
        }
    }

    @Override
    public final void paint(final Graphics graphics) {
        int i = 0;
        while (i < this.length) {
            // Each segment sits one body height higher than the one below, and the last one uses
            // the head image.
            if (i == this.length - 1) {
                graphics.drawImage(Worm.headImages[this.skin], this.xs[i], this.baseY - i * Worm.bodyImages[this.skin].getHeight(), 33);
            }
            else {
                graphics.drawImage(Worm.bodyImages[this.skin], this.xs[i], this.baseY - i * Worm.bodyImages[this.skin].getHeight(), 33);
            }
            if (i > 0) {
                // Every segment above the first also gets a joint image placed 5 px above its
                // bottom edge.
                graphics.drawImage(Worm.tailImages[this.skin], this.xs[i], this.baseY - i * Worm.bodyImages[this.skin].getHeight() + Worm.bodyImages[this.skin].getHeight() - 5, 33);
            }
            ++i;
        }
        // draw the segments again on top of the joints
        for (int j = 0; j < this.length; ++j) {
            if (j == this.length - 1) {
                graphics.drawImage(Worm.headImages[this.skin], this.xs[j], this.baseY - j * Worm.bodyImages[this.skin].getHeight(), 33);
            }
            else {
                graphics.drawImage(Worm.bodyImages[this.skin], this.xs[j], this.baseY - j * Worm.bodyImages[this.skin].getHeight(), 33);
            }
        }
    }

    @Override
    public final void update() {
        // Each segment steps once its counter reaches length - i + 2 frames. With length 4,
        // segment 1 steps every 5 frames and segment 3 every 3 frames.
        for (int i = 1; i < this.length; ++i) {
            if (this.phases[i] == 1) {
                ++this.counters[i];
                if (this.counters[i] == this.length - i + 2) {
                    this.counters[i] = 0;
                    ++this.xs[i];
                }
                // While moving right, it turns left once it passes maxXs or gets more than 1 px
                // right of the segment below. The counter restarts.
                if (this.xs[i] > this.maxXs[i] || this.xs[i] > this.xs[i - 1] + 1) {
                    this.counters[i] = 0;
                    this.phases[i] = 0;
                }
            }
            else {
                ++this.counters[i];
                if (this.counters[i] == this.length - i + 2) {
                    this.counters[i] = 0;
                    --this.xs[i];
                }
                // While moving left, it turns right under the mirrored test. Here the counter
                // keeps its value.
                if (this.xs[i] < this.minXs[i] || this.xs[i] < this.xs[i - 1] - 1) {
                    this.phases[i] = 1;
                }
            }
        }
    }

    @Override
    public final int getLeft() {
        // A fixed half-width of 48 px around baseX, extending 48 px up from baseY.
        return this.baseX - 48;
    }

    @Override
    public final int getRight() {
        return this.baseX + 48;
    }

    @Override
    public final int getTop() {
        return this.baseY - 48;
    }

    @Override
    public final int getBottom() {
        return this.baseY;
    }
}
