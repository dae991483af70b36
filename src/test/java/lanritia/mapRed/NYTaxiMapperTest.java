/*
 * Checks that the mapper's getFields tells the taxi CSV layouts apart and reads each row's pickup
 * date, then checks what test.main prints by capturing standard output.
 */
package lanritia.mapRed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

public class NYTaxiMapperTest {

	/**
	 * The raw line is the assertion message, so a failure shows which row was misread.
	 */
	private void assertLayout(String vehicle, String PUDate, String line) {
		HashMap<String, String> fields = new NYTaxiMapper().getFields(line);
		assertEquals(line, vehicle, fields.get("vehicle"));
		assertEquals(line, PUDate, fields.get("PUDate"));
	}

	@Test
	public void getFieldsTellsTheLayoutsApart() {
		assertLayout("fhv", "2015-02-03 12:00:00", "B00001,2015-02-03 12:00:00,79");
		// Fields wrapped in quotes still give fhv, with the date read back without its quotes.
		assertLayout("fhv", "2018-01-30 21:42:58",
				"\"2018-01-30 21:42:58\",\"2018-01-30 21:48:19\",\"234\",\"68\",\"\",\"B02889\",\"\"");
		assertLayout("fhvhv", "2019-02-01 00:05:18",
				"HV0003,B02764,2019-02-01 00:05:18,2019-02-01 00:14:57,245,251,");
		assertLayout("yellow", "2018-01-05 10:00:00",
				"1,2018-01-05 10:00:00,2018-01-05 10:10:00,1,1.5,1,N,41,24,1,7,0,0.5,1,0,0.3,8.8");
		assertLayout("green", "2015-06-01 08:00:00",
				"2,2015-06-01 08:00:00,2015-06-01 08:20:00,N,1,-73.9,40.7,-73.8,40.6,1,3.2,12,0,0.5,2,0,,14.8,1,1,0.3");
		// A line that fits no layout leaves PUDate out of the map, so get returns null.
		assertNull(new NYTaxiMapper().getFields("sin,formato").get("PUDate"));
	}

	@Test
	public void testMainPrintsWhatThePatternsFind() {
		// The real stream is kept so that finally can restore it even if main throws; otherwise
		// later tests would print into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Only the first two printed lines are checked, each compared as exact text.
		String[] lines = printed.toString().split("\n");
		assertEquals("Coord: false", lines[0]);
		assertEquals("Date: true", lines[1]);
	}

}
