/*
 * Exercises PictureDetailsRepository and DayInfoRepository through saves, day-range queries, tag
 * searches and deletes. Every instant comes from at(), which builds times in the default time zone
 * within one fixed month, so day boundaries follow that zone. Results are compared by path, in the
 * order the repository returns them.
 */
package mobi.cylerix.photowheater.data.imageinfo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.cylerix.photowheater.data.actions.DayInfo;
import mobi.cylerix.photowheater.data.actions.DayInfoRepository;
import mobi.cylerix.photowheater.data.imageinfo.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Realm rules the picture and day repositories rest on, on the in-memory Realm of stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureDetailsRepositoryTest {

	private final PictureDetailsRepository pictures = new PictureDetailsRepository();

	/**
	 * clear() also zeroes the minutes, seconds and milliseconds. So at(10, 23) is exactly 23:00 on
	 * day 10, and at(11, 0) is the very start of day 11.
	 */
	private static long at(int day, int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2020, Calendar.MAY, day, hour, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Builds an unsaved record, turning each tag string into a Tag in the record's tag list.
	 */
	private static RealmPictureDetails picture(String path, long timestamp, String... tags) {
		RealmPictureDetails picture = new RealmPictureDetails();
		picture.setPath(path);
		picture.setTimestamp(timestamp);
		for (String tag : tags) {
			picture.getTags().add(new Tag(tag));
		}
		return picture;
	}

	private static List<String> paths(List<ImageInfo> infos) {
		List<String> paths = new ArrayList<>();
		for (ImageInfo info : infos) {
			paths.add(info.getPath());
		}
		return paths;
	}

	@Test
	public void dayQueriesTakeWholeDaysInclusiveAndSortByTime() {
		// The records are saved out of time order, so the sorted results below show that the
		// queries sort.
		pictures.save(picture("late", at(10, 23)), picture("next-midnight", at(11, 0)),
				picture("early", at(10, 1)), picture("day-before", at(9, 23)), picture("noon-12th", at(12, 12)),
				picture("midnight-12th", at(12, 0)));

		// Day 10 runs from 00:00 on the 10th to 00:00 on the 11th, with both ends included. So
		// next-midnight is in and day-before is not.
		assertEquals(List.of("early", "late", "next-midnight"), paths(pictures.findAllByDay(new Date(at(10, 15)))));
		// The range widens to whole days in the same way. Its end, 08:00 on the 11th, reaches
		// 00:00 on the 12th, which takes midnight-12th but not noon-12th.
		assertEquals(List.of("early", "late", "next-midnight", "midnight-12th"),
				paths(pictures.findAllBetween(new Date(at(10, 15)), new Date(at(11, 8)))));
		// A start after the end gives an empty list, not an error.
		assertTrue(pictures.findAllBetween(new Date(at(12, 0)), new Date(at(10, 0))).isEmpty());
		assertEquals(6, pictures.getAllPicturesCount());
	}

	@Test
	public void saveUpdatesByPathAndTagsAreSearchedBySubstring() {
		pictures.save(picture("a.jpg", at(1, 1), "sunny", "paris"));
		pictures.save(picture("b.jpg", at(2, 1), "rain"));
		// Saving a.jpg again replaces its record rather than adding one: the count stays at 2 and
		// the timestamp becomes the new one.
		pictures.save(picture("a.jpg", at(3, 1), "sunset"));

		assertEquals(2, pictures.getAllPicturesCount());
		assertEquals(at(3, 1), pictures.findOneByPath("a.jpg").getTimestamp());
		// Tags are matched by substring and case-sensitively. So "sun" finds sunset, "Sun" finds
		// nothing, and "ai" finds rain.
		assertEquals(1, pictures.findAllByTag("sun").size());
		assertEquals("a.jpg", pictures.findAllByTag("sun").get(0).getPath());
		assertTrue(pictures.findAllByTag("Sun").isEmpty());
		assertEquals(1, pictures.findAllByTag("ai").size());
		assertNull(pictures.findOneByPath("c.jpg"));
	}

	@Test
	public void deleteRemovesOnlyTheGivenPaths() {
		pictures.save(picture("a", 1), picture("b", 2), picture("c", 3), picture("d", 4));

		// Paths with no record, such as "missing", are skipped without error.
		pictures.delete(new String[] {"a", "c", "missing"});
		assertEquals(List.of("b", "d"), paths(pictures.getAllPicturesInfo()));
		// The single-path delete returns the path it removed.
		assertEquals("d", pictures.delete("d"));
		assertEquals(List.of("b"), paths(pictures.getAllPicturesInfo()));
		pictures.deleteAll();
		assertEquals(0, pictures.getAllPicturesCount());
	}

	@Test
	public void dayInfoIsOnePerTimestampAndReadAsACopy() {
		// DayInfo records are keyed by timestamp. A second save at the same instant overwrites the
		// first, so one record remains, holding the later place.
		DayInfoRepository days = new DayInfoRepository();
		DayInfo first = new DayInfo();
		first.setTimestamp(at(5, 9));
		first.setPlace("Paris");
		days.save(first);
		DayInfo again = new DayInfo();
		again.setTimestamp(at(5, 9));
		again.setPlace("Lyon");
		days.save(again);

		DayInfo found = days.findFirstByDay(new Date(at(5, 20)));
		assertEquals("Lyon", found.getPlace());
		assertEquals(1, days.findAllBetween(new Date(at(1, 0)), new Date(at(30, 0))).size());
		found.setPlace("changed");
		// Each read returns a detached copy, so setting a field on it leaves the stored record
		// unchanged.
		assertNotSame(found, days.findFirstByDay(new Date(at(5, 20))));
		assertEquals("Lyon", days.findFirstByDay(new Date(at(5, 20))).getPlace());
		// A day with no record gives null.
		assertNull(days.findFirstByDay(new Date(at(6, 12))));

		days.delete(at(5, 9));
		assertNull(days.findFirstByDay(new Date(at(5, 20))));
	}
}
