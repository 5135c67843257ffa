/*
 * Gives tests a local MariaDB database built from schema.sql, and raw SQL access to it outside the
 * program's persistence layer. reset drops and recreates the database and runs the schema. execute
 * and value each open and close their own connection to it. reset and execute evict the cache of
 * the "PU" unit, so entities read before a change are loaded again.
 */
package support;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * The tests' database, made anew from the program's schema file.
 */
public class Db {

    public static final String NAME = "checkmanagement_test";

    public static void reset() throws Exception {
        // The URL names no database, because this connection must outlive the DROP of the test
        // database.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", null);
                Statement statement = connection.createStatement();
                InputStream schema = ClassLoader.getSystemResourceAsStream("schema.sql")) {
            statement.execute("DROP DATABASE IF EXISTS " + NAME);
            statement.execute("CREATE DATABASE " + NAME);
            statement.execute("USE " + NAME);
            // Whole-line "--" comments are removed first, then the text is split at each
            // semicolon. Pieces that are only whitespace, such as the tail after the last
            // semicolon, are skipped.
            for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
        // Without this, entities cached from the previous database could still be returned after
        // the rebuild.
        Persistence.createEntityManagerFactory("PU").getCache().evictAll();
    }

    /**
     * Changes the database as another program would; the program's cache forgets what it read.
     */
    public static void execute(String sql) throws SQLException {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
        Persistence.createEntityManagerFactory("PU").getCache().evictAll();
    }

    /**
     * The first column of the first row, or null when there is none.
     */
    public static Object value(String sql) throws SQLException {
        try (Connection connection = connect(); Statement statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery(sql)) {
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }

    public static EntityManager entityManager() {
        return Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + NAME, "root", null);
    }
}
