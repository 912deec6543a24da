package mobi.cylerix.instaweather.drawer;

/**
 * The main menu's drawer: the settings list.
 */
public class MenuListFragment extends SettingsListFragment
{
}
