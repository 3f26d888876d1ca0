// Stand-in for the Crashlytics kit, which no registry here serves: MainActivity only creates it
// and hands it to the Fabric stand-in.
package com.crashlytics.android;

public class Crashlytics {
}
