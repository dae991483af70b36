/*
 * Runs the mapper's two patterns on sample text and prints whether each finds a match. The
 * seven-column sample has no '.', so the coordinate search prints false, and the quoted timestamp
 * prints true for the date search.
 */
package lanritia.mapRed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class test {
	public static void main(String[] args) {
		Pattern coordinatesPattern = Pattern.compile("(\\-?(180|(1[0-7][0-9]|[0-9]{0,2})\\.[0-9]{0,6}))");
		Pattern datePattern = Pattern.compile("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}\\s[0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2})");
	
		Matcher coordinatesMatcher = coordinatesPattern.matcher("\"2018-01-30 21:42:58\",\"2018-01-30 21:48:19\",\"234\",\"68\",\"\",\"B02889\",\"\"");
		
	    boolean matchResults = coordinatesMatcher.find();
	    
	    System.out.printf("Coord: "+matchResults);
		
		Matcher dateMatcher = datePattern.matcher("\"2018-01-30 21:57:57\"");
		
		boolean dateResults = dateMatcher.find();
		
		System.out.printf("\nDate: "+dateResults);
		System.out.printf("\nDate: "+dateMatcher.hitEnd());
		
		
	}
}
