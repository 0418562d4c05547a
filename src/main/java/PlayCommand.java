/**
 * Command whose execute only hides the Dialog; the Player2 passed to the constructor is not kept.
 */
final class PlayCommand
  implements Command
{
  PlayCommand(Player2 player) {}
  
  public final void execute()
  {
    Dialog.hide();
  }
}
