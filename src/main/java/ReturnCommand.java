/**
 * Command that just hides the Dialog when executed; its MenuScreen argument is discarded.
 */
final class ReturnCommand
  implements Command
{
  ReturnCommand(MenuScreen menu) {}
  
  public final void execute()
  {
    Dialog.hide();
  }
}
