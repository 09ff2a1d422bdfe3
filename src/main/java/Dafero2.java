/**
 * The start: builds the game's frame. The launch values are system properties that NewFrame
 * reads itself (-Dlvl, -Dcase, -Dpage, -Dchoice, -DfromwhereLoader, -Dusr).
 */
public class Dafero2
{
	public static void main(String[] args)
	{
		new NewFrame();
	}
}
