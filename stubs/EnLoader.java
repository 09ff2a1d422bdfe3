/**
 * Stand-in for the suite's loader program, which is not part of this project. It prints the
 * launch values it was started with on one line and ends.
 */
public class EnLoader
{
	public static void main(String[] args)
	{
		System.out.println("EnLoader stand-in: lvl="+System.getProperty("lvl")+" case="+System.getProperty("case")
			+" page="+System.getProperty("page")+" choice="+System.getProperty("choice")
			+" fromwhereLoader="+System.getProperty("fromwhereLoader")+" usr="+System.getProperty("usr"));
	}
}
