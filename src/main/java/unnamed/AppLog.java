package unnamed;

/** The same logger as AppLogger, under the name some classes use. */
public class AppLog extends AppLogger {
}
