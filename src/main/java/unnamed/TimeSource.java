package unnamed;

import java.util.Calendar;

/** Source of the current time for DateTimeUtils; {@link #system()} reads the device clock. */
public interface TimeSource {
    Calendar now();

    static TimeSource system() {
        return Calendar::getInstance;
    }
}
