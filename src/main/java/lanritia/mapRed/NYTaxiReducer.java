/*
 * Hadoop reducer that adds up every integer value grouped under a key and writes that key once
 * with the sum.
 */
package lanritia.mapRed;

import java.io.IOException;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

public class NYTaxiReducer extends Reducer<Text, IntWritable, Text, IntWritable> {

	@Override
	protected void reduce(Text key, Iterable<IntWritable> values,
			Reducer<Text, IntWritable, Text, IntWritable>.Context context)
					throws IOException, InterruptedException {
		// The sum starts at zero, so values 1, 1, 1 give 3.
		int total = 0;
		for (IntWritable value : values) {
			total += value.get();
		}
		context.write(key, new IntWritable(total));
	}

}
