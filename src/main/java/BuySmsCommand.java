final class BuySmsCommand
  implements Command
{
  BuySmsCommand(Player2 player) {}
  
  public final void execute()
  {
    Player2.sendFeedback("GO BUY SAMPLEPACK", "sms://0000");
  }
}
