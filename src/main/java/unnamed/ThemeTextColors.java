/*
 * Supplies theme text colors from resources: level 1 for normal and pressed text, level 4 for
 * disabled text, so pressed text matches normal text.
 */
package unnamed;

/**
 * (theme) UI规范中的文字颜色
 */
public class ThemeTextColors extends BaseTextColors {
  @Override
  public int getTextNormalColor() {
    return ResourceUtils.getColor(R.color.ui_common_level1_base_color);
  }

  @Override
  public int getTextDisableColor() {
    return ResourceUtils.getColor(R.color.ui_common_level4_base_color);
  }

  @Override
  public int getTextPressColor() {
    return ResourceUtils.getColor(R.color.ui_common_level1_base_color);
  }
}
