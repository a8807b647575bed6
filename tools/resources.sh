#!/bin/bash
# Build step (run by the pom at generate-sources): unpacks the AARs that
# dependency:copy-dependencies put in target/aar, puts their classes on the
# class paths, and compiles src/main/res with the AARs' res through Debian's
# aapt into R.java (target/generated-sources/r) and the resource APK that
# Robolectric loads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
target=$1
base=${2:-$(cd "$target/.." && pwd)}
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
packages=zhwl.com.simplsale1
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt1 reads neither these forms nor attributes newer than Debian's framework-res
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr (format="[^"]*" )?name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#"@id/#"@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
    fi
    # the classes: the test library's AARs on the test class path, the others on both
    dest=$target/classes
    case $name in monitor-*|espresso-*) dest=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # 11: no META-INF to leave out
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -A "$base/src/main/assets" \
  "${res_args[@]}" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=zhwl.com.simplsale1
PROPS
