#!/usr/bin/env bash
# Unpacks the AARs Maven copied, makes R and the resource apk with aapt, writes Robolectric's config.
set -euo pipefail
target=$1 root=$(cd "$1/.." && pwd)
out=$target/aar
rm -rf "$out" && mkdir -p "$out" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() pkgs=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  dir=$out/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=classes
  [[ $aar == */androidx/test/* ]] && classes=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$target/$classes"
  done
  [[ $classes == test-classes ]] && continue
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$2" \
  -S "$root/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.to.gettalking
PROPS
