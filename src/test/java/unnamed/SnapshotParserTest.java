/*
 * Checks that SnapshotParser.parseSnapshot turns a JSON snapshot for device d1 into a Snapshot,
 * with times as epoch milliseconds and the schedule's rrule split into weekdays, hour and minute.
 * It also checks that five single-field corruptions of the same text each fail with a
 * SnapshotFormatException whose message names the problem.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SnapshotParserTest {
    static final String VALID = "{'deviceId':'d1','serverTime':'2024-03-01T12:00:00.5+01:00','timeZone':'Europe/Oslo',"
            + "'sessions':[{'id':'s1','blocklistId':'b1','startsAt':'2024-03-01T11:00:00Z','endsAt':'2024-03-01T12:00:00Z','strict':true}],"
            + "'blocklists':[{'id':'b1','name':'Social','mode':'block','items':[{'kind':'domain','value':'x.com'}]}],"
            + "'schedules':[{'id':'7','blocklistId':'b1','rrule':'FREQ=WEEKLY;BYDAY=MO,FR;BYHOUR=9;BYMINUTE=30','durationMinutes':60}]}";

    @Test
    public void parsesValidSnapshotAndNamesBadField() throws Exception {
        Snapshot snapshot = SnapshotParser.parseSnapshot(VALID, "d1");
        // The revision comes from serverTime in epoch milliseconds: 12:00:00.5 at +01:00 is
        // 11:00:00.5 UTC, which is 1709290800000 plus 500 ms.
        assertEquals(1709290800500L, snapshot.revision);
        assertEquals("Europe/Oslo", snapshot.settings);
        Session session = (Session) snapshot.sessions.get(0);
        assertEquals(1709290800000L, session.startsAt);
        assertTrue(session.strict);
        assertEquals("x.com", ((BlocklistItem) ((Blocklist) snapshot.lists.get(0)).items.get(0)).value);
        Recurrence recurrence = ((Schedule) snapshot.schedule.get(0)).recurrence;
        // BYDAY=MO,FR becomes weekday numbers with Monday as 1, so 1 and 5.
        assertEquals(Arrays.asList(1, 5), recurrence.days);
        assertEquals(9, recurrence.hour);
        assertEquals(30, recurrence.minute);

        // Each row holds the text to replace in VALID, its replacement and the expected message;
        // 1441 is one minute more than a day.
        String[][] bad = {{"12:00:00.5", "25:00:00.5", "bad serverTime"}, {"'durationMinutes':60", "'durationMinutes':1441", "bad durationMinutes"},
                {"BYMINUTE=30", "BYSECOND=30", "bad rrule"}, {"'id':'7'", "'id':'x7'", "bad schedule id"}, {"'mode':'block'", "'mode':'deny'", "unknown mode"}};
        for (String[] c : bad) {
            SnapshotFormatException e = assertThrows(SnapshotFormatException.class, () -> SnapshotParser.parseSnapshot(VALID.replace(c[0], c[1]), "d1"));
            assertEquals(c[2], e.getMessage());
        }
    }
}
