/*
 * Command that hides the dialog and makes the game world current, plus static helpers over MIDP
 * record stores in which each named store keeps one value in record 1. saveInt writes an int as
 * UTF-8 decimal text; loadInt reads it back, giving 0 when the store or record can't be read.
 */
import javax.microedition.rms.RecordStore;

public class SaveDataAction
        implements Command {
    public SaveDataAction() {
    }

    public final void execute() {
        Dialog.hide();
        GameCanvas.gameWorld.activate();
    }

    SaveDataAction(ScreenOwner og) {
    }

    public static byte[] loadRecord(String name) {
        try {
            // Opening with false fails when the store doesn't exist; that or a missing record 1
            // returns null.
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveInt(String name, int value) {
        try {
            String v = String.valueOf(value);
            try {
                byte[] buf = v.getBytes("UTF-8");
                RecordStore rs = RecordStore.openRecordStore(name, true);
                // With any records present, record 1 is overwritten; the first save adds it, which
                // gets id 1 in a new store.
                if (rs.getNumRecords() > 0) {
                    rs.setRecord(1, buf, 0, buf.length);
                } else {
                    rs.addRecord(buf, 0, buf.length);
                }
                rs.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception _ex) {
        }
    }

    public static String loadString(String name) {
        byte[] buf = loadRecord(name);
        if (buf == null) {
            return null;
        }
        try {
            return new String(buf, "UTF-8");
        } catch (Exception ex) {
            // Falls back to the platform default encoding if UTF-8 decoding fails.
            return new String(buf);
        }
    }

    public static int loadInt(String name) {
        String value = loadString(name);
        if (value == null) {
            return 0;
        } else {
            // Text that is not a decimal int makes parseInt throw NumberFormatException, which is
            // not caught here.
            return Integer.parseInt(value);
        }
    }
}
