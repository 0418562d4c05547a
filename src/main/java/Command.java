/**
 * Single-action callback: each implementer does all its work in execute(), which takes no input
 * and returns nothing.
 */
public abstract interface Command
{
  public abstract void execute();
}
