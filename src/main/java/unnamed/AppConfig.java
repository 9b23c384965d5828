package unnamed;

import com.pelveren.healthcocoplus.enums.BuildType;

/** Build settings: a production build fills in no test login. */
public class AppConfig {
    public static BuildType buildType = BuildType.PRODUCTION;
    public static boolean autoFillDebug = false;
}
