/*
 * Opens blocker.db at schema version 1 and serves three tables through a fresh getWritableDatabase
 * or getReadableDatabase call on each method. The config table is a string key/value map holding
 * the snapshot JSON, its stamp, last_sync_ms and the id of the open focus interval. Attempts and
 * focus intervals are queues: rows are added one at a time, read oldest first up to a limit as
 * JSONObjects, and removed by id in one transaction. recordFocus and pendingFocusIntervals share
 * the focus_interval_id key, so the interval still being extended is never handed out for upload.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SQLite store: config (key/value), the queue of blocked attempts, and focus intervals.
 * Times are epoch milliseconds.
 */
public final class LocalStore extends SQLiteOpenHelper {
    /**
     * The shared provider returns the same store for the same application context.
     */
    public static final LocalStoreProvider provider = new LocalStoreProvider();

    public LocalStore(Context context) {
        // SQLiteOpenHelper calls onCreate only when the file does not exist yet.
        super(context, "blocker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on key lets putConfig's CONFLICT_REPLACE overwrite an existing entry
        // instead of adding a second row.
        db.execSQL("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
        // AUTOINCREMENT ids rise with insertion order, so ordering by id gives oldest first;
        // session_id is the only nullable column.
        db.execSQL("CREATE TABLE attempts (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, value TEXT NOT NULL, session_id TEXT, occurred_at INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE focus_intervals (id INTEGER PRIMARY KEY AUTOINCREMENT, started_at INTEGER NOT NULL, ended_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getConfig(String key) {
        try (Cursor cursor = getReadableDatabase().query("config", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // An absent key gives null; the cursor is closed by try-with-resources.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void putConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the snapshot (as the JSON the parser reads), its stamp and the sync time (last_sync_ms) together. */
    public void saveSnapshot(Snapshot snapshot, SyncStamp stamp) throws JSONException {
        JSONArray sessions = new JSONArray();
        for (Session session : (List<Session>) snapshot.sessions) {
            sessions.put(new JSONObject().put("id", session.id).put("blocklistId", session.blocklistId).put("startsAt", ScheduleUtils.formatTime(session.startsAt)).put("endsAt", ScheduleUtils.formatTime(session.endsAt)).put("strict", session.strict));
        }
        JSONArray lists = new JSONArray();
        for (Blocklist list : (List<Blocklist>) snapshot.lists) {
            JSONArray items = new JSONArray();
            for (BlocklistItem item : (List<BlocklistItem>) list.items) {
                items.put(new JSONObject().put("kind", item.kind).put("value", item.value).put("platform", item.platform));
            }
            lists.put(new JSONObject().put("id", list.id).put("name", list.name).put("mode", list.mode).put("items", items));
        }
        JSONArray schedules = new JSONArray();
        for (Schedule schedule : (List<Schedule>) snapshot.schedule) {
            schedules.put(new JSONObject().put("id", schedule.id).put("blocklistId", schedule.blocklistId).put("rrule", schedule.rrule).put("durationMinutes", schedule.durationMinutes).put("strict", schedule.strict));
        }
        // The revision is written under serverTime as an ISO string and the settings value under
        // timeZone.
        String json = new JSONObject().put("deviceId", snapshot.deviceId).put("serverTime", ScheduleUtils.formatTime(snapshot.revision)).put("sessions", sessions).put("blocklists", lists).put("schedules", schedules).put("timeZone", snapshot.settings).toString();
        SQLiteDatabase db = getWritableDatabase();
        // putConfig and saveStamp fetch the same open database from the helper, so on this thread
        // their writes join this transaction and all three keys are committed together or not at
        // all.
        db.beginTransaction();
        try {
            putConfig("snapshot", json);
            saveStamp(stamp);
            putConfig("last_sync_ms", String.valueOf(stamp.wallClock));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored snapshot, or null when there is none (or it no longer parses). */
    public Snapshot readSnapshot() {
        String json = getConfig("snapshot");
        if (json == null) {
            return null;
        }
        try {
            // deviceId is read back out of the same JSON and passed to the parser, and any parse
            // failure gives null instead of an exception.
            return SnapshotParser.parseSnapshot(json, new JSONObject(json).getString("deviceId"));
        } catch (JSONException | SnapshotFormatException e) {
            return null;
        }
    }

    public void saveStamp(SyncStamp stamp) {
        // The fields are joined by commas in the order readStamp reads them back, for example
        // "1000,500,2000".
        putConfig("snapshot_stamp", stamp.serverTime + "," + stamp.elapsedRealtime + "," + stamp.wallClock);
    }

    public SyncStamp readStamp() {
        String value = getConfig("snapshot_stamp");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        // A stored value not in that three-number form throws from split indexing or
        // Long.parseLong.
        return new SyncStamp(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Long.parseLong(parts[2]));
    }

    /** Drops the stored snapshot and its stamp. */
    public void clearSnapshot() {
        // Both keys go in one delete; last_sync_ms is kept.
        getWritableDatabase().delete("config", "key = ? OR key = ?", new String[]{"snapshot", "snapshot_stamp"});
    }

    /** Queues a blocked attempt for the next sync; kind is "app" or "domain", sessionId may be null. */
    public void queueAttempt(String kind, String value, String sessionId, long occurredAt) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("value", value);
        values.put("session_id", sessionId);
        values.put("occurred_at", occurredAt);
        getWritableDatabase().insert("attempts", null, values);
    }

    /** The oldest queued attempts, as objects with id, kind, value, sessionId and occurredAt. */
    public List pendingAttempts(int limit) {
        ArrayList rows = new ArrayList();
        // Ordered by id ascending with limit as the row cap, so a limit of 50 returns the 50
        // oldest attempts or fewer.
        try (Cursor cursor = getReadableDatabase().query("attempts", new String[]{"id", "kind", "value", "session_id", "occurred_at"}, null, null, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                // A null session_id is stored as JSONObject.NULL, so every row has a sessionId
                // key.
                rows.add(new JSONObject().put("id", cursor.getLong(0)).put("kind", cursor.getString(1)).put("value", cursor.getString(2)).put("sessionId", cursor.isNull(3) ? JSONObject.NULL : cursor.getString(3)).put("occurredAt", cursor.getLong(4)));
            }
        } catch (JSONException e) {
            // Wraps the checked JSONException so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public void deleteAttempts(List ids) {
        deleteIds("attempts", ids);
    }

    /**
     * Records focus activity at now: while active, the open interval is extended to now (one is
     * opened when there is none); once inactive, the open interval is closed where it last
     * reached. Returns the id of the open interval, or null.
     */
    public Long recordFocus(boolean active, long now) {
        // The config entry keeps the open interval's id across calls and restarts.
        String openId = getConfig("focus_interval_id");
        if (!active) {
            if (openId != null) {
                // Closing only forgets the id; the row keeps the ended_at of the last active call,
                // not now.
                getWritableDatabase().delete("config", "key = ?", new String[]{"focus_interval_id"});
            }
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("ended_at", now);
        // If the stored row no longer exists, update returns 0 and a new interval is opened. For
        // example, active at 1000 opens 1000 to 1000, active at 2000 extends it to 2000, and
        // inactive at 3000 leaves 1000 to 2000.
        if (openId != null && getWritableDatabase().update("focus_intervals", values, "id = ?", new String[]{openId}) == 1) {
            return Long.valueOf(openId);
        }
        // values already holds ended_at, so a new interval starts and ends at now.
        values.put("started_at", now);
        long id = getWritableDatabase().insert("focus_intervals", null, values);
        putConfig("focus_interval_id", String.valueOf(id));
        return id;
    }

    /** The oldest focus intervals other than the open one, as objects with id, startedAt, endedAt. */
    public List pendingFocusIntervals(int limit, Long openId) {
        ArrayList rows = new ArrayList();
        // The open interval is left out because recordFocus may still extend it; with no open id
        // every row qualifies.
        String selection = openId != null ? "id != ?" : null;
        String[] args = openId != null ? new String[]{openId.toString()} : null;
        try (Cursor cursor = getReadableDatabase().query("focus_intervals", new String[]{"id", "started_at", "ended_at"}, selection, args, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.add(new JSONObject().put("id", cursor.getLong(0)).put("startedAt", cursor.getLong(1)).put("endedAt", cursor.getLong(2)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public void deleteFocusIntervals(List ids) {
        deleteIds("focus_intervals", ids);
    }

    private void deleteIds(String table, List ids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object id : ids) {
                // Ids are matched as strings, an id with no row deletes nothing, and all deletes
                // commit together or none do.
                db.delete(table, "id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
