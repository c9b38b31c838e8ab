#!/usr/bin/env python3
# Stand-in backend (see server.StandInServer): writes the small DICOM files that the stand-in server serves
# as the images of a report (static/dicom/*.dcm; server.Dicom reads them). Each file is DICOM Part 10,
# explicit VR little endian, uncompressed 8-bit MONOCHROME2, multi-frame: a 16x16 grey ramp with a bright
# 4x4 square that moves one step to the right from frame to frame. Run from stubs/server:
#   python3 make_dicom.py
import struct

UID_ROOT = '2.25.20240220'


def element(group, elem, vr, value):
    if isinstance(value, str):
        value = value.encode('utf-8')
        if len(value) % 2:
            value += b'\0' if vr == 'UI' else b' '
    elif len(value) % 2:
        value += b'\0'
    head = struct.pack('<HH', group, elem) + vr.encode('ascii')
    if vr in ('OB', 'OW', 'SQ', 'UN', 'UT'):
        return head + b'\0\0' + struct.pack('<I', len(value)) + value
    return head + struct.pack('<H', len(value)) + value


def us(v):
    return struct.pack('<H', v)


def frames(count, size=16):
    data = b''
    for f in range(count):
        for y in range(size):
            for x in range(size):
                inside = f * 2 <= x < f * 2 + 4 and 6 <= y < 10
                data += bytes([255 if inside else (x + y) * 8 % 200])
    return data


def write(name, series, series_no, frame_count, study_time):
    sop = UID_ROOT + '.3.%d' % series_no
    meta_body = (element(0x0002, 0x0001, 'OB', b'\0\1')
                 + element(0x0002, 0x0002, 'UI', '1.2.840.10008.5.1.4.1.1.7.2')
                 + element(0x0002, 0x0003, 'UI', sop)
                 + element(0x0002, 0x0010, 'UI', '1.2.840.10008.1.2.1'))
    meta = element(0x0002, 0x0000, 'UL', struct.pack('<I', len(meta_body))) + meta_body
    body = (element(0x0008, 0x0005, 'CS', 'ISO_IR 192')
            + element(0x0008, 0x0016, 'UI', '1.2.840.10008.5.1.4.1.1.7.2')
            + element(0x0008, 0x0018, 'UI', sop)
            + element(0x0008, 0x0020, 'DA', '20240220')
            + element(0x0008, 0x0030, 'TM', study_time)
            + element(0x0008, 0x0050, 'SH', 'ACC1001')
            + element(0x0010, 0x0010, 'PN', '李明')
            + element(0x0010, 0x0020, 'LO', 'P1001')
            + element(0x0020, 0x000D, 'UI', UID_ROOT + '.1')
            + element(0x0020, 0x000E, 'UI', series)
            + element(0x0020, 0x0011, 'IS', str(series_no))
            + element(0x0028, 0x0002, 'US', us(1))
            + element(0x0028, 0x0004, 'CS', 'MONOCHROME2')
            + element(0x0028, 0x0008, 'IS', str(frame_count))
            + element(0x0028, 0x0010, 'US', us(16))
            + element(0x0028, 0x0011, 'US', us(16))
            + element(0x0028, 0x0100, 'US', us(8))
            + element(0x0028, 0x0101, 'US', us(8))
            + element(0x0028, 0x0102, 'US', us(7))
            + element(0x0028, 0x0103, 'US', us(0))
            + element(0x0028, 0x1050, 'DS', '128')
            + element(0x0028, 0x1051, 'DS', '256')
            + element(0x7FE0, 0x0010, 'OB', frames(frame_count)))
    with open('static/dicom/' + name, 'wb') as out:
        out.write(b'\0' * 128 + b'DICM' + meta + body)


write('ct_chest_s1.dcm', UID_ROOT + '.2.1', 1, 3, '120000')
write('ct_chest_s2.dcm', UID_ROOT + '.2.2', 2, 2, '120500')
