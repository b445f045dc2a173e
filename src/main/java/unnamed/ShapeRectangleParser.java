/*
 * Reads one rectangle shape object from Lottie JSON into a RectangleModel, taking its name,
 * position, size, corner roundness and hidden flag and skipping every other key.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeRectangleParser {
  /**
   * Each name's index here is its case number in the switch below, so reordering the names changes
   * which field each key fills.
   */
  public static final JsonReader.Options KEY_NAMES =
      JsonReader.Options.of("nm", "p", "s", "r", "hd");

  private ShapeRectangleParser() {
  }

  public static RectangleModel parseRectangle(JsonReader reader, AnimationComposition composition)
      throws IOException {
    // Keys absent from the object leave these values null, and hidden stays false.
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableSize size = null;
    AnimatableFloat roundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(KEY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = PositionParser.parse(reader, composition);
          break;
        case 2:
          size = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 3:
          roundedness = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        // Unknown keys, for which selectName returns -1, have their values skipped so the reader
        // moves on to the next name.
        default:
          reader.skipValue();
      }
    }

    return new RectangleModel(name, position, size, roundedness, hidden);
  }
}
