/*
 * Validates a device snapshot given as JSON text and converts it into Snapshot, Session,
 * Blocklist, BlocklistItem and Schedule values. parseSnapshot reads the root in a fixed order:
 * deviceId, serverTime, sessions, blocklists, optional schedules, then timeZone. It relies on the
 * static helpers for typed field access, list conversion and timestamp parsing. Every rule it
 * checks fails with a SnapshotFormatException carrying a short message, so the first bad field
 * aborts the whole parse and no partial snapshot is returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnapshotParser {

    /**
     * Anchored at both ends: four-digit year, two-digit month, day, hour, minute and second, an
     * optional fraction of 1 to 9 digits, then Z or a ±HH:MM offset; group 7 is the fraction and
     * group 8 the zone.
     */
    public static final zk2 TIMESTAMP_PATTERN = new zk2("^(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d{1,9}))?(Z|[+-]\\d{2}:\\d{2})$");

    /**
     * An absent key, JSON null and any non-array value all end in the same missing error.
     */
    public static final JSONArray requireArray(JSONObject object, String key) throws JSONException, SnapshotFormatException {
        boolean has = object.has(key);
        JSONArray array = null;
        Object value;
        if (has) {
            value = object.get(key);
        } else {
            value = null;
        }
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        }
        if (array == null) {
            throw new SnapshotFormatException("missing ".concat(key));
        }
        return array;
    }

    /**
     * An absent or null strict reads as false; a present value must be a JSON boolean, so the
     * string "true" fails as bad strict.
     */
    public static final boolean readStrict(JSONObject object) throws JSONException, SnapshotFormatException {
        if (object.has("strict") && !object.isNull("strict")) {
            Object value = object.get("strict");
            Boolean strict;
            if (value instanceof Boolean) {
                strict = (Boolean) value;
            } else {
                strict = null;
            }
            if (strict == null) {
                throw new SnapshotFormatException("bad strict");
            }
            return strict;
        }
        return false;
    }

    /**
     * Keeps element order; the first element that is not a JSONObject, JSON null included, aborts
     * with expected an object rather than being skipped.
     */
    public static final ArrayList toObjectList(JSONArray array) throws JSONException, SnapshotFormatException {
        c41 indices = xa2.W(0, array.length());
        ArrayList list = new ArrayList<>(ss.F(indices));
        Iterator iterator = indices.iterator();
        while (true) {
            d41 cursor = (d41) iterator;
            if (!cursor.k) {
                return list;
            }
            Object value = array.get(cursor.nextInt());
            JSONObject object;
            if (value instanceof JSONObject) {
                object = (JSONObject) value;
            } else {
                object = null;
            }
            if (object == null) {
                break;
            }
            list.add(object);
        }
        throw new SnapshotFormatException("expected an object");
    }

    /**
     * Returns milliseconds since the Unix epoch in UTC, or null when the text does not match or a
     * field is out of range; day limits follow the Gregorian leap rule, so day 29 of month 2
     * passes for 2000 and 2024 but not 1900, and second 60 is rejected.
     */
    public static final Long parseTimestamp(String text) {
        ew0 match = TIMESTAMP_PATTERN.a(text);
        if (match != null) {
            int year = Integer.parseInt((String) match.F0().get(1));
            int month = Integer.parseInt((String) match.F0().get(2));
            int day = Integer.parseInt((String) match.F0().get(3));
            int hour = Integer.parseInt((String) match.F0().get(4));
            int minute = Integer.parseInt((String) match.F0().get(5));
            int second = Integer.parseInt((String) match.F0().get(6));
            if (1 <= month && month < 13 && 1 <= day && day <= (month != 2
                    ? month != 4 && month != 6 && month != 9 && month != 11 ? 31 : 30
                    : year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28) && hour <= 23
                    && minute <= 59 && second <= 59) {
                String fraction = (String) match.F0().get(7);
                int length = fraction.length();
                int offsetMinutes = 0;
                CharSequence padded;
                // A fraction shorter than 3 digits is right-padded with zeros, so "5" becomes
                // "500"; the padded text then goes through ux2.A0 with 3 and is parsed as the
                // millisecond count, with an empty result counting as 0.
                if (3 <= length) {
                    padded = fraction;
                } else {
                    StringBuilder builder = new StringBuilder(3);
                    builder.append(fraction);
                    for (int count = length; count < 3; count++) {
                        builder.append('0');
                    }
                    padded = builder;
                }
                String millisText = ux2.A0(3, padded.toString());
                int millis = millisText.length() == 0 ? 0 : Integer.parseInt(millisText);
                String zone = (String) match.F0().get(8);
                if (!Checks.areEqual(zone, "Z")) {
                    // The offset is local time minus UTC, so it is subtracted below: +05:30 gives
                    // offsetMinutes 330 and moves the result 19800 seconds earlier.
                    int sign = zone.charAt(0) == '-' ? -1 : 1;
                    int zoneHours = Integer.parseInt(zone.substring(1, 3));
                    int zoneMinutes = Integer.parseInt(zone.substring(4, 6));
                    if (zoneHours > 23 || zoneMinutes > 59) {
                        return null;
                    }
                    offsetMinutes = sign * (zoneHours * 60 + zoneMinutes);
                }
                // Days since 1970-01-01 from the civil date, counting years from March
                long shiftedYear = month <= 2 ? year - 1 : year;
                // Subtracting 399 first makes the division round down for negative years, so
                // shiftedYear -1 falls in era -1 rather than 0.
                long era = (shiftedYear >= 0L ? shiftedYear : shiftedYear - 399L) / 400L;
                long yearOfEra = shiftedYear - 400L * era;
                month += 9;
                // With March as month 0 this is the day within the shifted year, e.g. month 3 day
                // 1 gives 0 and month 1 day 1 gives 306; for year 1970, month 1, day 1 that means
                // shiftedYear 1969, era 4, yearOfEra 369, and 584388 + 135080 - 719468 = 0 days.
                int dayOfYear = (month % 12 * 153 + 2) / 5 + day - 1;
                return (minute * 60L + (hour * 3600L
                        + (era * 146097L + (yearOfEra / 4L + 365L * yearOfEra - yearOfEra / 100L + dayOfYear) - 719468L) * 86400L) + second
                        - offsetMinutes * 60L) * 1000L + millis;
            }
        }
        return null;
    }

    /**
     * expectedDeviceId must equal the snapshot's deviceId exactly, and any JSON syntax error, a
     * top-level array included, becomes not a JSON object.
     */
    public static final Snapshot parseSnapshot(String json, String expectedDeviceId) throws JSONException, SnapshotFormatException {
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            throw new SnapshotFormatException("not a JSON object");
        }
        String deviceId = requireString(root, "deviceId");
        if (!deviceId.equals(expectedDeviceId)) {
            throw new SnapshotFormatException("snapshot is for another device");
        }
        Long serverTimeValue = parseTimestamp(requireString(root, "serverTime"));
        if (serverTimeValue == null) {
            throw new SnapshotFormatException("bad serverTime");
        }
        long serverTime = serverTimeValue;
        ArrayList sessionObjects = toObjectList(requireArray(root, "sessions"));
        ArrayList sessions = new ArrayList<>(ss.F(sessionObjects));
        // Each session needs id, startsAt and endsAt with endsAt strictly later, so a zero-length
        // session is rejected, while blocklistId may be absent or null.
        for (JSONObject sessionObject : (ArrayList<JSONObject>) sessionObjects) {
            String id = requireString(sessionObject, "id");
            Long startsAtValue = parseTimestamp(requireString(sessionObject, "startsAt"));
            if (startsAtValue == null) {
                throw new SnapshotFormatException("bad startsAt");
            }
            long startsAt = startsAtValue;
            Long endsAtValue = parseTimestamp(requireString(sessionObject, "endsAt"));
            if (endsAtValue == null) {
                throw new SnapshotFormatException("bad endsAt");
            }
            long endsAt = endsAtValue;
            if (endsAt <= startsAt) {
                throw new SnapshotFormatException("session ends before it starts");
            }
            sessions.add(new Session(id, optionalString(sessionObject, "blocklistId"), startsAt, endsAt, readStrict(sessionObject)));
        }
        ArrayList blocklistObjects = toObjectList(requireArray(root, "blocklists"));
        ArrayList blocklists = new ArrayList<>(ss.F(blocklistObjects));
        // Items are validated before the blocklist's own id and name are read, so an item error is
        // reported even when those fields are missing.
        for (JSONObject blocklistObject : (ArrayList<JSONObject>) blocklistObjects) {
            String mode = requireString(blocklistObject, "mode");
            if (!mode.equals("block") && !mode.equals("allow")) {
                throw new SnapshotFormatException("unknown mode");
            }
            ArrayList itemObjects = toObjectList(requireArray(blocklistObject, "items"));
            ArrayList items = new ArrayList<>(ss.F(itemObjects));
            for (JSONObject itemObject : (ArrayList<JSONObject>) itemObjects) {
                String kind = requireString(itemObject, "kind");
                if (!kind.equals("domain") && !kind.equals("app")) {
                    throw new SnapshotFormatException("unknown kind");
                }
                items.add(new BlocklistItem(kind, requireString(itemObject, "value"), optionalString(itemObject, "platform")));
            }
            blocklists.add(new Blocklist(requireString(blocklistObject, "id"), requireString(blocklistObject, "name"), mode, items));
        }
        List schedules;
        // A present schedules key must hold an array; JSON null there fails as missing schedules.
        if (root.has("schedules")) {
            ArrayList scheduleObjects = toObjectList(requireArray(root, "schedules"));
            ArrayList scheduleList = new ArrayList<>(ss.F(scheduleObjects));
            schedules = scheduleList;
            for (JSONObject scheduleObject : (ArrayList<JSONObject>) scheduleObjects) {
                String id = requireString(scheduleObject, "id");
                // Id, blocklistId, rrule and durationMinutes are checked in that order, and the
                // first failure decides the message.
                if (ScheduleSupport.parseScheduleId(id, 0L) == null) {
                    throw new SnapshotFormatException("bad schedule id");
                }
                String blocklistId = requireString(scheduleObject, "blocklistId");
                if (blocklistId.length() == 0) {
                    throw new SnapshotFormatException("bad schedule blocklistId");
                }
                String rrule = requireString(scheduleObject, "rrule");
                Recurrence recurrence = ScheduleSupport.parseRrule(rrule);
                if (recurrence == null) {
                    throw new SnapshotFormatException("bad rrule");
                }
                boolean hasDuration = scheduleObject.has("durationMinutes");
                Integer duration = null;
                Object value;
                if (hasDuration) {
                    value = scheduleObject.get("durationMinutes");
                } else {
                    value = null;
                }
                // Only an Integer passes, so 30.5 or the string "30" fails, and with the range
                // check below durations run from 1 to 1440 minutes.
                if (value instanceof Integer) {
                    duration = (Integer) value;
                }
                if (duration != null) {
                    int minutes = duration;
                    if (1 <= minutes && minutes <= 1440) {
                        scheduleList.add(new Schedule(id, blocklistId, rrule, recurrence, duration.intValue(), readStrict(scheduleObject)));
                        continue;
                    }
                }
                throw new SnapshotFormatException("bad durationMinutes");
            }
        } else {
            schedules = ie0.i;
        }
        // timeZone may be omitted only when the schedule list is empty; when present it must be a
        // string even then, but it is looked up only when schedules exist.
        String timeZone = !root.has("timeZone") && schedules.isEmpty() ? "" : requireString(root, "timeZone");
        if (!schedules.isEmpty() && ScheduleSupport.findTimeZone(timeZone) == null) {
            throw new SnapshotFormatException("unknown timeZone");
        }
        return new Snapshot(serverTime, deviceId, sessions, blocklists, timeZone, schedules);
    }

    /**
     * An absent key, JSON null and non-string values fail as missing, while an empty string is
     * accepted.
     */
    public static final String requireString(JSONObject object, String key) throws JSONException, SnapshotFormatException {
        boolean has = object.has(key);
        String result = null;
        Object value;
        if (has) {
            value = object.get(key);
        } else {
            value = null;
        }
        if (value instanceof String) {
            result = (String) value;
        }
        if (result == null) {
            throw new SnapshotFormatException("missing ".concat(key));
        }
        return result;
    }

    /**
     * An absent key or JSON null gives null; any other non-string value fails as bad with the key
     * name.
     */
    public static final String optionalString(JSONObject object, String key) throws JSONException, SnapshotFormatException {
        boolean has = object.has(key);
        String result = null;
        if (has && !object.isNull(key)) {
            Object value = object.get(key);
            if (value instanceof String) {
                result = (String) value;
            }
            if (result == null) {
                throw new SnapshotFormatException("bad ".concat(key));
            }
            return result;
        }
        return null;
    }
}
