// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served): edges of the
// inner title that a badge can be placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    TOP,
    RIGHT
}
