#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) onto the class path, compiles the resources with aapt (every
# R class, the app's and each library's, and the resource APK that Robolectric loads) and writes the
# plugin index of the staged sources.
# Usage: android-prep.sh <target dir>   (run by Maven in generate-sources)
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aars"
unpacked="$target/aar-unpacked"
gen="$target/generated-sources/app"
mkdir -p "$unpacked" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

# R packages that the app's own code imports, beside the manifest's package.
app_packages="unnamed com.alibaba.android.dingtalkim com.alibaba.lightapp.runtime com.alibaba.android.rimet.yxkt
com.taobao.tao.log com.alibaba.android.sharpeyes com.taobao.taopai.business com.alibaba.android.dingtalkui.base
com.alibaba.android.dingtalkbase"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt does not know <id name="x"/> in values files.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(echo $app_packages "${packages[@]}" | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$gen"

# The plugin index: what the app's annotation processing generates from @RegisterPlugin.
java "$root/build/PluginIndex.java" "$gen" "$target/staging" "$root/stubs"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
