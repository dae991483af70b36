/*
 * Counts CSV taxi trip lines that match the job's filter. getFields picks a column layout from the
 * column count, whether the line holds a decimal number and whether the first column is a
 * timestamp, and returns named fields. map parses the pickup time, checks hour, weekday and both
 * locations against the job parameters, and writes "year - month - vehicle" with 1. Any line that
 * fails along the way is counted under "Basura".
 */
package lanritia.mapRed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;

public class NYTaxiMapper extends Mapper<LongWritable, Text, Text, IntWritable> {

	/**
	 * Optional minus, an integer part of 180, 100 to 179 or up to two digits, then a point and up
	 * to six digits. Both digit runs may be empty, so find() succeeds on any '.' in the line, and
	 * a line with no '.' yields false.
	 */
	Pattern coordinatesPattern = Pattern.compile("(\\-?(180|(1[0-7][0-9]|[0-9]{0,2})\\.[0-9]{0,6}))");
	/**
	 * Matches timestamps like 2018-01-30 21:42:58, allowing one- or two-digit month, day and time
	 * parts.
	 */
	Pattern datePattern = Pattern.compile("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}\\s[0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2})");
	
	
	
	@Override
	protected void map(LongWritable key, Text value, 
			Mapper<LongWritable, Text, Text, IntWritable>.Context context)
					throws IOException, InterruptedException {
		// The parameters stay strings here and are parsed inside the try, so a missing or
		// non-numeric hour or weekday raises NumberFormatException and lands in the catch.
		Configuration conf = context.getConfiguration();
		//PARAMETROS
		String desdeHora = conf.get("desdeHora");
		String hastaHora = conf.get("hastaHora");
		String origen = conf.get("origen");
		String destino = conf.get("destino");
		String diaSemana = conf.get("diaSemana");

		// For an unrecognised column count the map is empty, PUDate is null, and the parse below
		// throws into the catch.
		HashMap<String, String> fields = getFields(value.toString());
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Calendar calendar = Calendar.getInstance();
		try {
			
			// A header row or any text not shaped like yyyy-MM-dd HH:mm:ss throws ParseException
			// here.
			Date date = formatter.parse(fields.get("PUDate"));
			calendar.setTime(date);
						
			int hour= calendar.get(Calendar.HOUR_OF_DAY); // gets hour in 24h format
			// Calendar numbers weekdays from Sunday = 1 to Saturday = 7, so diaSemana must use
			// that scale, e.g. 2 for Monday.
			int day_week = calendar.get(Calendar.DAY_OF_WEEK);
			// Calendar months start at 0, so January becomes 1 in the key.
			int month = calendar.get(Calendar.MONTH) + 1;
			int year = calendar.get(Calendar.YEAR);
			
			// Layouts without location columns leave this empty, and such trips pass only when
			// origen is also the empty string.
			String locationOri = "";
			if (fields.containsKey("PULoc")) {
				locationOri = fields.get("PULoc");
			}
			
			String locationDest = "";
			
			if (fields.containsKey("DOLoc")) {
				 locationDest = fields.get("DOLoc");
			}
			
			String taxi_group = fields.get("vehicle");
			// Both hour bounds are inclusive and compare the hour alone: with 8 and 10, pickups
			// from 08:00:00 through 10:59:59 pass.
			if (hour >= Integer.parseInt(desdeHora) && hour <= Integer.parseInt(hastaHora)
					&& day_week == Integer.parseInt(diaSemana)
					&& locationOri.equals(origen) && locationDest.equals(destino)) {
				// Example: a 2018-01-30 pickup from a yellow layout writes "2018 - 1 - yellow"
				// with 1. Trips failing the filter write nothing.
				context.write(new Text(year+" - "+month+" - "+taxi_group), new IntWritable(1));		
			}
			
		} catch (Exception e) {
			// Any exception is counted under one key instead of stopping the task.
			context.write(new Text("Basura"), new IntWritable(1));
		}
		 
		
	}
	
	/**
	 * Maps field names to column text with double quotes stripped. Every matching layout sets
	 * vehicle and PUDate.
	 */
	public HashMap<String, String> getFields(String value) {
		HashMap<String, String> fields = new HashMap<String, String>();
		
		// The -1 limit keeps trailing empty columns, so "a,b,," gives four columns, not two, and
		// blank final fields don't shift the line into another branch. Commas inside quotes still
		// split.
		String values[] = value.split(",", -1);
		
		Matcher coordinatesMatcher = coordinatesPattern.matcher(value);
	
	    // Searched over the whole line. True selects the 18-, 19- and 20-column branches that set
	    // no PULoc or DOLoc.
	    boolean matchResults = coordinatesMatcher.find();
		
		// Only the first column is tested, with quotes removed. It separates the two 7-column
		// layouts, whose dates start at column 0 or column 2.
		Matcher dateMatcher = datePattern.matcher(values[0].replace("\"",""));
		
		boolean dateResults = dateMatcher.find();
		
		// The record layout is told apart by its column count, by whether it holds coordinates
		// and by whether the first column is a date
		if(values.length == 3) {
			fields.put("vehicle", "fhv");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("PULoc", values[2].replace("\"",""));
		}
		else if(values.length == 5) {
			fields.put("vehicle", "fhv");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("PULoc", values[3].replace("\"",""));
			fields.put("DOLoc", values[4].replace("\"",""));			
			
		}
		else if(values.length == 6) {
			// Same mapping as five columns; the sixth column is not read.
			fields.put("vehicle", "fhv");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("PULoc", values[3].replace("\"",""));
			fields.put("DOLoc", values[4].replace("\"",""));			
		}
		else if(values.length == 7 && dateResults) {
			fields.put("vehicle", "fhv");
			fields.put("PUDate", values[0].replace("\"",""));
			fields.put("DODate", values[1].replace("\"",""));
			fields.put("PULoc", values[2].replace("\"",""));
			fields.put("DOLoc", values[3].replace("\"",""));		
		}
		else if(values.length == 7 && !dateResults) {
			// The dates start at column 2, after two leading columns.
			fields.put("vehicle", "fhvhv");
			fields.put("PUDate", values[2].replace("\"",""));
			fields.put("DODate", values[3].replace("\"",""));
			fields.put("PULoc", values[4].replace("\"",""));
			fields.put("DOLoc", values[5].replace("\"",""));		
		}
		else if(values.length == 17) {
			fields.put("vehicle", "yellow");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate",values[2].replace("\"",""));
			fields.put("PULoc", values[7].replace("\"",""));
			fields.put("DOLoc",values[8].replace("\"",""));
			fields.put("Passenger",values[3].replace("\"",""));
			fields.put("Total", values[16].replace("\"",""));
			
		}
		else if(values.length == 18 && matchResults) {
			fields.put("vehicle", "yellow");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("Passenger", values[3].replace("\"",""));
			fields.put("Distance", values[4].replace("\"",""));
			fields.put("Total", values[17].replace("\"",""));
			
			
		}
		else if(values.length == 18 && !matchResults) {
			fields.put("vehicle", "yellow");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("Passenger", values[3].replace("\"",""));
			fields.put("Distance", values[4].replace("\"",""));
			fields.put("PULoc", values[7].replace("\"",""));
			fields.put("DOLoc", values[8].replace("\"",""));
			fields.put("Total", values[17].replace("\"",""));
			
			
		}
		else if(values.length == 19 && matchResults) {
			fields.put("vehicle", "yellow");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("Passenger", values[3].replace("\"",""));
			fields.put("Distance", values[4].replace("\"",""));
			fields.put("Total", values[18].replace("\"",""));
			
		}
		else if(values.length == 19 && !matchResults) {
			// At 19 columns, the decimal search alone decides between yellow and green.
			fields.put("vehicle", "green");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("PULoc", values[5].replace("\"",""));
			fields.put("DOLoc", values[6].replace("\"",""));
			fields.put("Passenger", values[7].replace("\"",""));
			fields.put("Distance", values[8].replace("\"",""));
			fields.put("Total", values[16].replace("\"",""));
			
			
		}
		else if(values.length == 20 && matchResults) {
			fields.put("vehicle", "green");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("Passenger", values[9].replace("\"",""));
			fields.put("Distance", values[10].replace("\"",""));
			fields.put("Total", values[17].replace("\"",""));
			
			
		}
		else if(values.length == 20 && !matchResults) {
			fields.put("vehicle", "green");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("PULoc", values[5].replace("\"",""));
			fields.put("DOLoc", values[6].replace("\"",""));
			fields.put("Passenger", values[7].replace("\"",""));
			fields.put("Distance", values[8].replace("\"",""));
			fields.put("Total", values[16].replace("\"",""));
			
			
		}
		else if(values.length == 21) {
			fields.put("vehicle", "green");
			fields.put("PUDate", values[1].replace("\"",""));
			fields.put("DODate", values[2].replace("\"",""));
			fields.put("Passenger", values[9].replace("\"",""));
			fields.put("Distance", values[10].replace("\"",""));
			fields.put("Total", values[18].replace("\"",""));
			
		}

		return fields;
	}

}
