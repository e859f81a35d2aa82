#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes in target/classes,
# and makes R and the resource package from src/main/res and the AARs' res/ with Debian's aapt
# (version 1). Run by the pom in generate-sources; its one argument is the build directory.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
classes=$target/classes
mkdir -p "$aars" "$classes"

for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=$aars/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$file" -d "$dir"
  if [ -d "$dir/res" ]; then
    # aapt 1 reads none of aapt2's shorthand: <id name=".."/> is an id item, a layout's @id/
    # reference declares it, an android: attr carries no format, and a <macro> is dropped.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e '/<macro /d' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
  done
  touch "$dir/.done"
done

res_args=(-S "$base/src/main/res")
packages=()
assets=$target/merged-assets
rm -rf "$assets"
mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$assets/"
done
packages+=(eu.wellevex.sdklite.video)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belnera.certme.client
EOF
