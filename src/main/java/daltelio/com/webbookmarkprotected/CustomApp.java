package daltelio.com.webbookmarkprotected;

import android.app.Application;

/* Description
Application class that keeps a static
reference to the running instance.
*/

public class CustomApp extends Application {

    private static CustomApp instance;

    // Methods.
    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until the platform calls onCreate, so getInstance returns null before that
        // point.
        instance = this;
    }
    public static CustomApp getInstance(){
        return instance;
    }

}
