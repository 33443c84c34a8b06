#!/usr/bin/env bash
# Merge app res + every AAR's res with Debian's aapt (v1), generate R.java for the app and each library package,
# write the resources apk and Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; OUT=$2
AARS=$OUT/aars/main
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$OUT/generated-sources/r
RESOUT=$OUT/android
mkdir -p "$GEN" "$RESOUT" "$OUT/test-classes/com/android/tools" "$OUT/classes"
# explode each AAR once: target/aars/<scope>/<name>.aar -> target/aars/<scope>/<name>/ ; classes.jar (+ libs/*.jar) -> class dirs
for scope in main test; do
  [ "$scope" = main ] && CLS=$OUT/classes || CLS=$OUT/test-classes
  for aar in "$OUT/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$CLS" || [ $? -eq 11 ]; }; done
    fi
  done
done
S_ARGS=()
PKGS=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS+=("$p")
  fi
done
# the app's feature modules had R classes of their own; they share the app's resources here
PKGS+=(de.dorvonor.oneplatform.features.auth de.dorvonor.oneplatform.features.developersettings
  de.dorvonor.oneplatform.features.main de.dorvonor.oneplatform.features.onboarding de.dorvonor.oneplatform.features.webview)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
if [ ! -f "$AARS/.normalized" ]; then
  python3 "$BASE/build/normalize_res.py" "$AARS"/*/res && touch "$AARS/.normalized"
fi
# order: app, then material, then the other libraries
ORDERED=("$BASE/src/main/res")
for s in "${S_ARGS[@]}"; do [ "$s" != -S ] && [[ $s == */material-[0-9]* ]] && ORDERED+=("$s"); done
for s in "${S_ARGS[@]}"; do [ "$s" != -S ] && [[ $s != */material-[0-9]* ]] && ORDERED+=("$s"); done
python3 "$BASE/build/merge_res.py" "$OUT/merged-res" "${ORDERED[@]}"
# API-29 framework lacks attrs that AAR styleables list (android:lStar, API 31): add them from a stub "android"
# package (aapt -x gives package id 0x01) carrying the real public ids (android.R.attr.lStar = 0x01010647).
STUB=$OUT/android/framework-stub
mkdir -p "$STUB/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
cat > "$STUB/res/values/attrs.xml" <<XML
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/stub.apk"
aapt package -f -m --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$OUT/merged-res" -I "$FW" -I "$STUB/stub.apk" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$RESOUT/resources.ap_" ${AAPT_EXTRA:-} 2>&1 | { grep -v '^ResourceType W' || true; }
[ "${PIPESTATUS[0]}" -eq 0 ]
cp "$BASE/src/main/AndroidManifest.xml" "$RESOUT/AndroidManifest.xml"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$RESOUT/AndroidManifest.xml
android_resource_apk=$RESOUT/resources.ap_
android_custom_package=de.dorvonor.oneplatform
PROPS
echo "aapt: ${#S_ARGS[@]} res args, ${#PKGS[@]} extra packages"
