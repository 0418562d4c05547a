/*
 * Plays one looping MIDI track at a time through a shared instance that is created on first use.
 * play switches to a new track or resumes the current one, and pause stops it; both do nothing
 * while soundEnabled is false.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
    private static MusicPlayer instance;
    private String currentTrack;
    private Player player;
    public static boolean soundEnabled;
    
    private static MusicPlayer getInstance() {
        if (MusicPlayer.instance == null) {
            MusicPlayer.instance = new MusicPlayer();
        }
        return MusicPlayer.instance;
    }
    
    protected MusicPlayer() {
        this.currentTrack = "";
    }
    
    public static void play(final String track) {
        final MusicPlayer instance = getInstance();
        if (!MusicPlayer.soundEnabled) {
            return;
        }
        try {
            // the same track is only restarted, not reloaded
            if (instance.currentTrack.equals(track)) {
                instance.player.stop();
                instance.player.start();
                return;
            }
            // The previous player is stopped and closed before a new one is made, so only one
            // player is kept.
            if (instance.player != null) {
                instance.player.stop();
                instance.player.close();
            }
            // The stream is looked up through String's class, so a name without a leading '/'
            // would be searched under java/lang; '.mid' is appended here.
            instance.player = Manager.createPlayer("".getClass().getResourceAsStream(track + ".mid"), "audio/midi");
            instance.player.realize();
            ((VolumeControl)instance.player.getControl("VolumeControl")).setLevel(100);
            // A loop count of -1 repeats the track until it is stopped.
            instance.player.setLoopCount(-1);
            instance.player.prefetch();
            instance.player.start();
            // The track name is stored only after start succeeds.
            instance.currentTrack = track;
        }
        catch (Exception ex) {
            System.out.println("loi load file audio");
        }
    }
    
    public static void pause() throws MediaException {
        if (!MusicPlayer.soundEnabled) {
            return;
        }
        final MusicPlayer instance = getInstance();
        if (instance.player != null) {
            instance.player.stop();
        }
    }
}
