#!/usr/bin/env python3
"""Jetifier for class files: rewrites the pre-AndroidX support-library names that a library's
classes refer to (constant-pool UTF-8 entries: class names and descriptors) to their AndroidX names.
usage: jetify.py <folder of .class files>"""
import os
import struct
import sys

MAP = [
    (b'android/support/v4/app/ActivityOptionsCompat', b'androidx/core/app/ActivityOptionsCompat'),
    (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
    (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
    (b'android/support/annotation/', b'androidx/annotation/'),
]
# constant-pool tag -> size of the entry after its tag (UTF-8, tag 1, is read separately)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, k, changed = 10, 1, False
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for old, new in MAP:
                if old in s:
                    s, changed = s.replace(old, new), True
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            size = SIZES[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
        k += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out) if changed else None


for folder, _, names in os.walk(sys.argv[1]):
    for name in names:
        if name.endswith('.class'):
            path = os.path.join(folder, name)
            with open(path, 'rb') as f:
                new = jetify(f.read())
            if new is not None:
                with open(path, 'wb') as f:
                    f.write(new)
