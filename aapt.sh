#!/bin/bash
# Unpacks every .aar (its classes into target/classes, its res for aapt), then makes R and the resource apk with aapt.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m -J target/generated-sources/r -F target/resources.apk -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")"
