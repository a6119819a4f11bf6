#!/usr/bin/env bash
# Stages src/main/java minus build-excluded.txt, unpacks the AARs (classes into target/classes)
# and compiles the resources with Debian's aapt (v1), writing R for the app, its lib and
# docscanner parts and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

# --- sources: src/main/java and the stand-ins in stubs/android, minus the out-of-build list ---
STAGED="$T/staged-src"
rm -rf "$STAGED"; mkdir -p "$STAGED"
cp -r src/main/java/. "$STAGED/"
[ -d stubs/android ] && cp -r stubs/android/. "$STAGED/"
grep -v -e '^[[:space:]]*#' -e '^[[:space:]]*$' build-excluded.txt | while read -r f; do
  rm -f "$STAGED/${f#src/main/java/}"
done

# kapt output is made anew each build
rm -rf "$T/generated-sources/kapt" "$T/generated-sources/kaptKotlin" "$T/kaptStubs" "$T/kapt-classes"

# --- AARs ---
# target/classes holds the AAR classes (kotlinc, kapt and javac read them there) and is made anew, so no
# stale class of the app hides what the processors must generate again
rm -rf "$T/aars" "$T/classes"; mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  unzip -q -o "$f" -d "$T/aars/$(basename "$f" .aar)"
done
for d in "$T"/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
done

# --- aapt v1 fix-ups, on the unpacked copies only ---
# framework-res.apk from Debian is API 29: drop resource dirs qualified -v30 and newer
for r in "$T"/aars/*/res/*-v[0-9]*; do
  [ -d "$r" ] || continue
  v=${r##*-v}
  case "$v" in (*[!0-9]*) continue;; esac
  if [ "$v" -gt 29 ]; then rm -rf "$r"; fi
done
find "$T"/aars/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# aapt v1 has no forward references (@id/x used before @+id/x)
APP_RES="$T/res-app"
rm -rf "$APP_RES"; cp -r src/main/res "$APP_RES"
find "$T"/aars/*/res "$APP_RES" -name '*.xml' -not -path '*/values*' -print0 2>/dev/null \
  | xargs -0 -r sed -i 's#="@id/#="@+id/#g'

FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# androidx.core >= 1.7 needs android:lStar (API 31, 0x01010647), which the API-29 framework lacks:
# a stub package "android" defines it, passed as a second -I
STUB="$T/android-stub"
rm -rf "$STUB"; mkdir -p "$STUB/res/values"
cat > "$STUB/AndroidManifest.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
XML
cat > "$STUB/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
XML
aapt package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/android-stub.apk"

RES_ARGS=(-S "$APP_RES")
PKGS=(br.com.welvitor.lib br.com.welvitor.docscanner)
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -I "$STUB/android-stub.apk" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_" 2>&1 | { grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' || true; }
exit "${PIPESTATUS[0]}"
