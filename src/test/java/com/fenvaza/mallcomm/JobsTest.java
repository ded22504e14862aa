package com.fenvaza.mallcomm;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the job tests share: the server stand-in for the class, the app set up before each test, a driver. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class JobsTest {
  protected static String base;
  protected final AppDriver app = new AppDriver();

  @BeforeClass
  public static void startServer() throws Exception {
    base = AppDriver.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    AppDriver.stopServer();
  }

  @Before
  public void setUpApp() throws Exception {
    AppDriver.setUpApp(base);
  }
}
