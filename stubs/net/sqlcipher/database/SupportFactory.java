package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher), whose native
 * library is built for Android only and does not load on this JVM. It hands the open helper on to
 * the framework SQLite: the database it opens is not encrypted, and the passphrase is not used.
 * As SQLCipher's database, it keeps one connection: write-ahead logging is not turned on, so the
 * framework opens no second connection (one opened after the file's deletion would see no tables).
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = framework.create(configuration);
        return new SupportSQLiteOpenHelper() {
            @Override public String getDatabaseName() { return helper.getDatabaseName(); }
            @Override public void setWriteAheadLoggingEnabled(boolean enabled) { }
            @Override public SupportSQLiteDatabase getWritableDatabase() { return helper.getWritableDatabase(); }
            @Override public SupportSQLiteDatabase getReadableDatabase() { return helper.getReadableDatabase(); }
            @Override public void close() { helper.close(); }
        };
    }
}
