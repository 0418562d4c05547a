/**
 * Executing passes a fixed prompt and SMS target to the static Player2.buyInvisCharges; the
 * constructor argument is ignored.
 */
final class BuySmsCommand
  implements Command
{
  BuySmsCommand(Player2 player) {}
  
  public final void execute()
  {
    Player2.buyInvisCharges("GO BUY SAMPLEPACK", "sms://0000");
  }
}
