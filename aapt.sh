#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into TARGET/aar, builds R for the app and every library with
# Debian's aapt, packages the resources that Robolectric loads (TARGET/resources.ap_) and compiles
# the R classes into TARGET/classes.  Usage: aapt.sh TARGET
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/aapt"
stamp="$target/resources.ap_"

for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  x="$aar.x"
  [ -d "$x" ] && continue
  mkdir -p "$x"
  (cd "$x" && jar xf "$aar")
  # aapt1 rejects a format on attributes of the android: namespace that a library redeclares.
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' {} +
  fi
done

# Nothing to do when neither the app's resources nor the libraries changed.
if [ -f "$stamp" ] && [ -d "$target/classes/com/miderel/fakegps" ] &&
   [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aar/main" -maxdepth 1 -newer "$stamp" -print -quit)" ] &&
   [ -z "$(find "$base/src/main/res" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

res_args=(-S "$base/src/main/res")
packages=()
for x in "$target"/aar/main/*.aar.x; do
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$gen"
mkdir -p "$gen" "$target/classes"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$stamp.tmp"
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$target/classes" @"$target/r-sources.txt"
mv "$stamp.tmp" "$stamp"
# Java classes inline R's constants: new ids make javac compile every source again.
rm -rf "$target/maven-status"
