package ui.navigation

/** Finds the navigation item of a type among the menu's items. */
object NavigationItems {
    @JvmStatic
    fun find(items: List<NavigationItem>, type: NavigationItemType): NavigationItem? = items.firstOrNull { it.type == type }
}
