/*
 * Lists the page types a menu entry can open and maps configuration strings to them through
 * fromName, which falls back to segue_web for null or unknown names. Four app_ values carry
 * negative ids: findAppItem turns such an id into one of them, and buildConfig makes a synthetic
 * Category for it with the icon from getIconName. The remaining methods classify a value for the
 * screens that show it, giving its title and flags for badges, plugins, no-nav pages and similar
 * handling.
 */
package com.fenvaza.mallcomm.Helpers;

import app.menu.FragmentAction;
import app.menu.MenuItem2;
import app.menu.MenuLabel;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.ConfigManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import app.content.Category;

public enum SegueType {
  app_favourites(-2),
  app_notifications(-3),
  app_search(-4),
  app_ordering(-5),
  segue_sub,
  segue1,
  segue2,
  segue_offers,
  segue_web_list,
  segue_calendar_list,
  segue_rss,
  segue_carousel,
  segue_home_list,
  segue_standard_categorised,
  segue_events_categorised,
  segue_offers_categorised,
  segue_news_categorised,
  segue_jobs_categorised,
  segue_my_events,
  segue_store_list,
  segue_web,
  segue_internal_auth_web,
  segue_web_item,
  segue_web_browser,
  segue_ticketing,
  segue_contact_form,
  segue_plugin,
  segue_plugin_no_nav,
  segue_plugin_panic_button,
  segue_plugin_mallcomm_feeds,
  segue_plugin_event_list,
  segue_plugin_delete_my_profile(-101),
  segue_qr_reader,
  seque_map_visioglobe,
  segue_door_access,
  segue_centre_loyalty,
  segue_plugin_awards;

  /**
   * Negative for the four app_ values and segue_plugin_delete_my_profile; 0 for every other value,
   * set by the no-argument constructor.
   */
  final int id;
  SegueType() {
    this.id = 0;
  }

  SegueType(int id) {
    this.id = id;
  }

  /**
   * For favourites, notifications and search the menu item is looked up in ConfigManager, then in
   * MoreMenuManager, and a built-in icon file name is used when neither has one; app_ordering uses
   * a fixed name and every other value gives null.
   */
  public static String getIconName(SegueType segueType) {
    switch (segueType) {
      case app_favourites:
        ConfigManager m = ConfigManager.getInstance();
        MenuItem2 item = m.getMenuItem(FragmentAction.FAVOURITES);
        if (item == null) {
          item = MoreMenuManager.getInstance().getMenuItem(FragmentAction.FAVOURITES);
        }
        if (item == null) {
          return "IconStar.png";
        }
        return item.getIcon();
      case app_notifications:
        m = ConfigManager.getInstance();
        item = m.getMenuItem(FragmentAction.NOTIFICATIONS);
        if (item == null) {
          item = MoreMenuManager.getInstance().getMenuItem(FragmentAction.NOTIFICATIONS);
        }
        if (item == null) {
          return "IconNotifications2.png";
        }
        return item.getIcon();

      case app_search:
        m = ConfigManager.getInstance();
        item = m.getMenuItem(FragmentAction.SEARCH);
        if (item == null) {
          item = MoreMenuManager.getInstance().getMenuItem(FragmentAction.SEARCH);
        }
        if (item == null) {
          return "IconMysteryShopper.png";
        }
        return item.getIcon();

      case app_ordering:
        return "IconShopping.png";

    }
    return null;
  }


  /**
   * Matches the id against the four app_ ids, so -3 gives app_notifications; any other id,
   * including 0 and -101, gives null.
   */
  public static Category findAppItem(int id, MenuLabel item) {
    SegueType segueType = null;
    if (id == app_favourites.id) {
      segueType = app_favourites;
    } else if (id == app_notifications.id) {
      segueType = app_notifications;
    } else if (id == app_search.id) {
      segueType = app_search;
    } else if (id == app_ordering.id) {
      segueType = app_ordering;
    }
    if (segueType != null) {
      return segueType.buildConfig(item);
    }
    return null;
  }


  public static SegueType fromString(String segue) { return fromName(segue); }

  public static SegueType fromName(String segue) {
    if (segue == null) {
      return SegueType.segue_web;
    }
    // deal with explicit page types
    if (segue.startsWith("segue_plugin")) {
      if (segue.startsWith("segue_plugin_no_nav")) {
        return SegueType.segue_plugin_no_nav;
      } else {
        switch (segue) {
          case "segue_plugin_panic_button":
            return SegueType.segue_plugin_panic_button;
          case "segue_plugin_event_list":
            return SegueType.segue_plugin_event_list;
          case "segue_plugin_awards":
            return SegueType.segue_plugin_awards;
          case "segue_plugin_mallcomm_feeds":
            return SegueType.segue_plugin_mallcomm_feeds;
          default:
            return SegueType.segue_plugin;
        }
      }
    } else {
      switch (segue) {
        case "app_favourites":
          return SegueType.app_favourites;
        case "app_notifications":
          return SegueType.app_notifications;
        case "app_search":
          return SegueType.app_search;
        case "app_ordering":
          return SegueType.app_ordering;
        case "segue_sub":
          return SegueType.segue_sub;
        case "segue1":
          return SegueType.segue1;
        case "segue2":
          return SegueType.segue2;
        case "segue_offers":
          return SegueType.segue_offers;
        // Both spellings here, and in the browser case below, map to the same value.
        case "segue_weblist":
        case "segue_web_list":
          return SegueType.segue_web_list;
        case "segue_web_browser":
        case "segue_browser":
          return SegueType.segue_web_browser;
        case "segue_calendar_list":
          return SegueType.segue_calendar_list;
        case "segue_rss":
          return SegueType.segue_rss;
        case "segue_carousel":
          return SegueType.segue_carousel;
        case "segue_home_list":
          return SegueType.segue_home_list;
        case "segue_standard_categorised":
          return SegueType.segue_standard_categorised;
        case "segue_events_categorised":
          return SegueType.segue_events_categorised;
        case "segue_offers_categorised":
          return SegueType.segue_offers_categorised;
        case "segue_news_categorised":
          return SegueType.segue_news_categorised;
        case "segue_jobs_categorised":
          return SegueType.segue_jobs_categorised;
        case "segue_my_events":
          return SegueType.segue_my_events;
        case "segue_store_list":
          return SegueType.segue_store_list;
        case "segue_web_item":
          return SegueType.segue_web_item;
        case "segue_web":
          return SegueType.segue_web;
        case "segue_internal_auth_web":
          return SegueType.segue_internal_auth_web;
        case "segue_ticketing":
          return SegueType.segue_ticketing;
        case "segue_contact_form":
          return SegueType.segue_contact_form;
        case "segue_qr_reader":
          return SegueType.segue_qr_reader;
        case "seque_map_visioglobe":
          return SegueType.seque_map_visioglobe;
        case "segue_centre_loyalty":
          return SegueType.segue_centre_loyalty;
        case "segue_door_access":
          return SegueType.segue_door_access;
        // Unknown names fall back to segue_web, as null does.
        default:
          return SegueType.segue_web;
      }
    }
  }


  /**
   * Only the four app_ values get an id, segue, name, icon, white colour and disabled flag; for
   * any other value the Category keeps id 0 and its defaults.
   */
  public Category buildConfig(MenuLabel item) {
    Category cat = new Category();
    cat.id = 0;

    switch (this) {
      case app_favourites:
        cat.id = app_favourites.getId();
        cat.setSegue(app_favourites);
        cat.name = MallcommApplication.getAppString(R.string.favouritesLabel);
        cat.icon = getIconName(app_favourites);
        cat.enabled = false;
        cat.colour = MallcommApplication.getAppColour(R.color.white);
        cat.getSettings().showBadge = false;

        break;

      case app_notifications:
        cat.id = app_notifications.getId();
        cat.setSegue(app_notifications);
        cat.name = MallcommApplication.getAppString(R.string.notifications);
        cat.icon = getIconName(app_notifications);
        cat.enabled = false;
        cat.colour = MallcommApplication.getAppColour(R.color.white);
        cat.getSettings().limit = 10;
        break;

      case app_search:
        cat.id = app_search.getId();
        cat.setSegue(app_search);
        cat.name = MallcommApplication.getAppString(R.string.search);
        cat.icon = getIconName(app_search);
        cat.enabled = false;
        cat.colour = MallcommApplication.getAppColour(R.color.white);
        break;
      case app_ordering:
        cat.id = app_ordering.getId();
        cat.setSegue(app_ordering);
        cat.name = MallcommApplication.getAppString(R.string.search);
        cat.icon = getIconName(app_ordering);
        cat.enabled = false;
        cat.colour = MallcommApplication.getAppColour(R.color.white);
        break;
    }

    // the incoming configuration item might contain a label that will override one of the special items
    if (item != null) {
      String text = item.getText();
      // Only a non-empty label replaces the default name; null or empty text keeps it.
      if (text != null && text.length() > 0) {
        cat.name = item.getText();
      }
    }

    return cat;
  }


  public int getId() {
    return id;
  }


  public String getDisplayName() { return getTitle(); }
  public String getChildren() { return getTitle(); }

  /**
   * Values not listed, including three of the four app_ ones, use the more string.
   */
  public String getTitle() {
    switch (this) {
      case app_favourites:
        return MallcommApplication.getAppString(R.string.favourites);

      case segue_standard_categorised:
      case segue_home_list:
        return MallcommApplication.getAppString(R.string.news);

      case segue_events_categorised:
      case segue_my_events:
        return MallcommApplication.getAppString(R.string.events);

      case segue_offers_categorised:
        return MallcommApplication.getAppString(R.string.offers);

      case segue_news_categorised:
        return MallcommApplication.getAppString(R.string.new_2);

      case segue_jobs_categorised:
        return MallcommApplication.getAppString(R.string.jobs);

      case segue_store_list:
        return MallcommApplication.getAppString(R.string.stores);

      default:
        return MallcommApplication.getAppString(R.string.more);
    }
  }



  /**
   * True only for the four app_ values, the same set isDynamic reports.
   */
  public boolean isBadgeable() {
    switch (this) {
      case app_favourites:
      case app_notifications:
      case app_search:
      case app_ordering:
        return true;
    }
    return false;
  }


  /**
   * Groups favourites with the categorised list types and the store list.
   */
  public boolean isStandard() {
    switch (this) {
      case app_favourites:
      case segue_standard_categorised:
      case segue_events_categorised:
      case segue_offers_categorised:
      case segue_news_categorised:
      case segue_jobs_categorised:
      case segue_store_list:
        return true;
    }
    return false;
  }


  public boolean isHomeList() {
    switch (this) {
      case segue_home_list:
        return true;
    }
    return false;
  }


  public boolean isMallcommFeed() {
    switch (this) {
      case segue_plugin_mallcomm_feeds:
        return true;
    }
    return false;
  }


  /**
   * True for the plugin values listed, including the no-nav, panic-button and delete-profile ones.
   */
  public boolean isPlugin() {
    switch (this) {
      case segue_plugin:
      case segue_plugin_no_nav:
      case segue_plugin_panic_button:
      case segue_plugin_mallcomm_feeds:
      case segue_plugin_event_list:
      case segue_plugin_delete_my_profile:
        return true;
    }
    return false;
  }


  /** The app_* lists show items of other categories, so their items carry their own type. */
  public boolean isDynamic() { return isBadgeable(); }
  /**
   * isRoot and the alert checks below are aliases of isNoNav and isHomeList.
   */
  public boolean isRoot() { return isNoNav(); }
  public boolean isRssType() { return this == segue_rss; }
  public boolean isAlerts() { return isHomeList(); }
  public boolean hasAlerts() { return isAlerts(); }
  public boolean usesLocation() { return this == seque_map_visioglobe; }

  public boolean isNoNav() {
    switch (this) {
      case segue_plugin_no_nav:
        return true;
    }
    return false;
  }


  public boolean isTicketing() {

    switch (this) {
      case segue_ticketing:
        return true;
      case segue_plugin_panic_button:
        return true;
      case seque_map_visioglobe:
        return true;
    }
    // The three listed values return true directly; for any other the name is tested for
    // ticketing, which among the current values only segue_ticketing contains.
    return this.name().contains("ticketing");
  }
}
