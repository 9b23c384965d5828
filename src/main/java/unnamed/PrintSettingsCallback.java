package unnamed;

import com.pelveren.healthcocoplus.bean.server.PrintSettings;

/** The print setup screen behind its edit dialogs: the settings being edited, and saving them. */
public interface PrintSettingsCallback {
    PrintSettings getPrintSettings();

    void savePrintSettings(PrintSettings printSettings);
}
