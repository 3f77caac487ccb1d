/*
 * Walks every nested class of R by reflection and compares each public field with the id that
 * Resources.getIdentifier finds for that field name, type class name and the corn.kita package.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/** The committed R.java and the ids aapt gives the resources must agree. */
@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyFieldOfRMatchesTheResourceId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + f.getName(),
						f.getInt(null), res.getIdentifier(f.getName(), type.getSimpleName(), "corn.kita"));
				checked++;
			}
		}
		// Makes sure the loops actually ran over the resource set; an empty R would otherwise pass
		// without a single assertion.
		assertTrue(checked > 500);
	}
}
